/*
 * Robolectric tests that drive the rewards and offers screens through their views: each test opens
 * a menu module from a signed-in start, selects a tab or taps a row, builds the activity that the
 * tap starts, and then checks texts, button states, dialogs and toasts. tapForDialog and
 * rewardsTab are the two shared steps. tapForDialog resets ShadowAlertDialog's latest dialog
 * before each tap, so a message read afterwards can only come from that tap. The redeem test posts
 * a check-in over HTTP before it opens the rewards screen, so the feed it loads already counts
 * that check-in.
 */
package com.jalmevia.master.ui.misc;

import static com.jalmevia.master.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rewards (feed, award redeem, prize purchase and pick up) and offers, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {

    /** Taps the button and waits for the dialog it leads to; returns its message and closes it. */
    static String tapForDialog(View button) {
        // Clearing the latest dialog first means that a dialog left open by an earlier tap in the
        // same test can't be mistaken for this tap's result.
        ShadowAlertDialog.reset();
        button.performClick();
        String message = awaitDialogMessage();
        // Closing the dialog here means the caller's next tap starts with no dialog open, and the
        // caller gets only the text.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    /** The rewards screen from the menu, its feed loaded, on the given tab. */
    static ListView rewardsTab(Activity rewards, int tab) {
        ListView list = rewards.findViewById(android.R.id.list);
        // The list has no adapter until the feed has loaded, and both selecting a tab and reading
        // rows through getView need that adapter.
        waitFor(() -> list.getAdapter() != null);
        ((TabLayout) rewards.findViewById(R.id.rewardsTabs)).getTabAt(tab).select();
        return list;
    }

    @Test
    public void rewardsFeedHasATabEachForPrizesAndAwardsAndRowsOpenTheirDetails() {
        Activity rewards = openMenuModule(startLoggedIn(), "rewards");
        ListView prizes = rewardsTab(rewards, 0);
        TabLayout tabs = rewards.findViewById(R.id.rewardsTabs);
        assertEquals("Prizes", tabs.getTabAt(0).getText().toString());
        assertEquals("Awards", tabs.getTabAt(1).getText().toString());
        assertEquals("Rewards", ((android.support.v7.app.AppCompatActivity) rewards).getSupportActionBar().getTitle());
        // getView builds the row from the adapter's data without the row being laid out on screen.
        View row = prizes.getAdapter().getView(1, null, prizes);
        assertEquals("Hawks T-Shirt", ((TextView) row.findViewById(R.id.rewardTitleTextView)).getText().toString());
        assertEquals("100 / 500 pts", ((TextView) row.findViewById(R.id.rewardProgressTextView)).getText().toString());

        prizes.performItemClick(null, 1, 0);
        Activity prize = buildNext();
        Button purchase = prize.findViewById(R.id.prizePurchaseButton);
        // The row shows 100 of 500 points, so the prize is expected to be out of reach: its button
        // reads LOCKED and is disabled once the details have loaded.
        waitFor(() -> purchase.getText().toString().equals("LOCKED"));
        assertFalse(purchase.isEnabled());
        assertTrue(visibleTexts(prize).containsAll(java.util.List.of("Hawks T-Shirt", "25 Available   1 Max/Person")));
        Spinner options = prize.findViewById(R.id.prizeSpinner);
        // Each size option is listed with its stock, so the first entry is "Small - 5 left".
        assertEquals(3, options.getCount());
        assertEquals("Small - 5 left", options.getAdapter().getItem(0));

        // Switching to the Awards tab reuses the rewards activity that is already open, so its
        // feed is not loaded a second time.
        ListView awards = rewardsTab(rewards, 1);
        awards.performItemClick(null, 1, 0);
        Activity award = buildNext();
        assertTrue(visibleTexts(award).containsAll(java.util.List.of("Award", "Free Drink", "0 / 1 check-ins", "LOCKED")));
        assertFalse(award.findViewById(R.id.awardRedeemButton).isEnabled());
    }

    @Test
    public void redeemingAnUnlockedAwardShowsItRedeemedAndASecondTapIsRefusedByTheApp() throws Exception {
        Activity main = startLoggedIn();
        // The first award unlocks with one check-in; the event 101 is open now.
        assertEquals(200, http("POST", "/8.0/event/check-in", "eid=101&latitude=0&longitude=0&altitude=0&horizontal_accuracy=0&vertical_accuracy=0",
                SFPreferences.getLoginKey(app())));
        // The screen is opened only after the check-in, so the award row it loads is already
        // unlocked and shows REDEEM.
        rewardsTab(openMenuModule(main, "rewards"), 1).performItemClick(null, 1, 0);
        Activity award = buildNext();
        Button redeem = award.findViewById(R.id.awardRedeemButton);
        assertEquals("REDEEM", redeem.getText().toString());

        assertEquals("Award redeemed! Show this at any concession stand.", tapForDialog(redeem));
        TextView progress = award.findViewById(R.id.awardProgressTextView);
        // Redeeming changes the progress text to Redeemed, which can happen after the dialog, so
        // the test waits for it.
        waitFor(() -> progress.getText().toString().equals("Redeemed"));

        // After this reset, a null dialogMessage shows that the second tap opened no dialog,
        // because the refusal comes only as a toast.
        ShadowAlertDialog.reset();
        redeem.performClick();
        assertEquals("You've already redeemed this award!", ShadowToast.getTextOfLatestToast());
        assertNull(dialogMessage());
    }

    @Test
    public void purchasingAPrizeTakesItsPointsAndThePurchaseCanBePickedUp() {
        ListView prizes = rewardsTab(openMenuModule(startLoggedIn(), "rewards"), 0);
        // The row at position 3 is Free Popcorn, which costs 100 points, exactly the points the
        // signup gave.
        prizes.performItemClick(null, 3, 0);
        Activity prize = buildNext();
        Button purchase = prize.findViewById(R.id.prizePurchaseButton);
        waitFor(() -> purchase.getText().toString().equals("PURCHASE"));

        assertEquals("You purchased Free Popcorn for 100 points.", tapForDialog(purchase));
        // The pick-up button exists only after a purchase, so the test waits until it can be found
        // instead of looking it up before.
        waitFor(() -> prize.findViewById(R.id.prizePickUpButton) != null);
        View pickUp = prize.findViewById(R.id.prizePickUpButton);
        assertTrue(visibleTexts(prize).toString().contains("Picked Up: No"));
        pickUp.performClick();
        // Picking up asks for confirmation first, and the positive button confirms; the result
        // then arrives in a new dialog, which the next step waits for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Enjoy your prize! It is now marked as picked up.".equals(dialogMessage()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // This check uses a lowercase "up", so it can't be met by the earlier "Picked Up: No"
        // text, only by the text shown after pick-up.
        waitFor(() -> visibleTexts(prize).toString().contains("Picked up: "));
        // Recolouring the pickup button leaves the shared button shape in its own colour.
        assertEquals(prize.getColor(R.color.colorPrimary),
                ((GradientDrawable) prize.getDrawable(R.drawable.btn_small_normal)).getColor().getDefaultColor());

        // The signup's 100 points went on the first one.
        assertEquals("You need 100 more points to purchase this prize.", tapForDialog(purchase));
    }

    @Test
    public void aLikedOfferShowsLikedAndItsDetailsRedeemItOnce() {
        Activity main = startLoggedIn();
        ListView feed = main.findViewById(R.id.listview);
        feed.performItemClick(null, feedRow(feed, "offer", -1), 0);
        // In the home feed, an offer row starts SFOfferDetailsActivity with the offer as JSON in
        // EXTRA_OFFER; the test checks only that its oid is o1.
        Intent fromHome = nextStartedActivity();
        assertEquals(SFOfferDetailsActivity.class.getName(), fromHome.getComponent().getClassName());
        assertTrue(fromHome.getStringExtra("EXTRA_OFFER").contains("\"oid\":\"o1\""));

        Activity offers = openMenuModule(main, "offers");
        ListView list = offers.findViewById(android.R.id.list);
        // The row on screen: ButterKnife re-enables its debounced clicks through the view's window.
        waitFor(() -> list.getChildCount() > 1);
        // The like is tapped on a row that is laid out on screen (getChildAt), not on a row built
        // by the adapter.
        SFCellActionBar like = list.getChildAt(1).findViewById(R.id.actionBarView);
        assertFalse(like.isHearted());
        like.findViewById(R.id.actionBarLikeButton).performClick();
        // The screen is finished and opened again, so the heart that follows must come from the
        // data the screen reloads, not from the view that was tapped.
        offers.finish();

        ListView again = openMenuModule(main, "offers").findViewById(android.R.id.list);
        waitFor(() -> again.getAdapter() != null);
        // getView builds a new row from the reloaded adapter data, so a heart here shows that the
        // like was kept.
        assertTrue(((SFCellActionBar) again.getAdapter().getView(1, null, again).findViewById(R.id.actionBarView)).isHearted());

        again.performItemClick(null, 1, 0);
        Activity offer = buildNext();
        assertTrue(visibleTexts(offer).containsAll(java.util.List.of("Offer", "10% off at the Campus Store", "REDEEM")));
        assertTrue(((SFCellActionBar) offer.findViewById(R.id.actionBarView)).isHearted());
        // A link in the offer's text opens outside the screen instead of inside the text.
        WebView details = find(offer, WebView.class).get(0);
        // Returning true tells the WebView not to load the link itself; the screen starts an
        // activity for the link instead.
        assertTrue(shadowOf(details).getWebViewClient().shouldOverrideUrlLoading(details, "http://example.org/store"));
        Intent chooser = nextStartedActivity();
        // The started intent is a chooser, and the view intent for the link travels inside its
        // EXTRA_INTENT.
        assertEquals("http://example.org/store", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());
        View redeem = offer.findViewById(R.id.offerRedeemButton);
        assertEquals("Offer redeemed! Show code HAWKS10 at checkout.", tapForDialog(redeem));
        // A second redeem of an offer is refused in a dialog, which differs from awards, where the
        // refusal comes as a toast.
        assertEquals("You have already redeemed this offer.", tapForDialog(redeem));
    }
}
