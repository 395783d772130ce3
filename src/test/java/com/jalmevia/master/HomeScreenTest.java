/*
 * Robolectric tests of the app's start, its login session, the tutorial and the home screen, each
 * driven through the AppTestSupport helpers. A test either starts from the launcher chain (start,
 * startLoggedIn) or builds a screen straight from an intent, then taps views and checks stored
 * preferences, the intents the app started and the views' state. nextStartedActivity removes each
 * intent it returns, so every check reads the intent that its own tap started. Server-side state
 * is read or changed with http(...) using the logged-in user's key, outside the app's own
 * requests.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.feedRow;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.jalmevia.master.adapters.SFHomeAdapter;
import com.jalmevia.master.models.SFFanPoll;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.misc.SFNotificationsActivity;
import com.jalmevia.master.util.SFPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start, the session, the tutorial and the home screen: feed, row actions, header, nav bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startStoresTheBundledNetworkAndShowsTheLoginScreen() {
        // start() returns the last screen of the launcher chain; the network that the start stored
        // is then read back from preferences.
        assertEquals(SFLoginActivity.class, AppTestSupport.start().getClass());
        SFNetwork network = SFPreferences.getCurrentNetwork(app());
        assertEquals("100", network.getNid());
        assertEquals(15, network.getNetworkInfo().getModules().size());
        assertEquals("Class", network.getRegistrationMetaFields().get(0).getName());
        assertEquals(1, SFPreferences.getAppType(app()));
    }

    @Test
    public void handleLoginReplacesTheNetworkOnlyWhenTheLoginCarriesItsConfig() throws Exception {
        AppTestSupport.start();
        // A login answer without a config: the key and the points are stored, while the network
        // stays the one stored at start (nid 100).
        SFApplication.getSessionManager().handleLogin(new JSONObject(
                "{\"login_key\":\"k1\",\"pointsFormatted\":\"7\",\"profile\":{\"uid\":\"9\",\"username\":\"solo\"}}"));
        assertEquals("7", SFPreferences.getCurrentUser(app()).getStats().getPointsFormatted());
        assertEquals("k1", SFPreferences.getLoginKey(app()));
        assertEquals("100", SFPreferences.getCurrentNetwork(app()).getNid());

        // This answer carries config.network.config with nid 200, so the stored network is
        // replaced by it, along with the dynamic home_touch URL.
        SFApplication.getSessionManager().handleLogin(new JSONObject("{\"login_key\":\"k2\",\"profile\":{\"uid\":\"9\"},"
                + "\"config\":{\"network\":{\"config\":{\"nid\":\"200\",\"menu_config\":[{\"module_name\":\"events\",\"api_params\":{\"list\":\"all\"}}]}},"
                + "\"dynamic\":{\"home_touch\":\"http://example.org/touch\"}}}"));
        SFNetwork network = SFPreferences.getCurrentNetwork(app());
        assertEquals("200", network.getNid());
        // The module's api_params object is kept as its JSON text, not as a parsed map.
        assertEquals("{\"list\":\"all\"}", network.getNetworkInfo().getModules().get(0).getApiParams());
        assertEquals("http://example.org/touch", network.getNetworkInfo().getDynamicHomeTouchUrl());
    }

    @Test
    public void aLoginToANetworkWithoutAMenuKeepsTheNetworkAndTheMenuShowsTheBuiltInModules() {
        // An app installed for the test network 300, whose config has no menu_config.
        SFPreferences.setCurrentNetwork(app(), new Gson().fromJson("{\"nid\":\"300\"}", SFNetwork.class));
        // The login screen is built directly, without the networks screen, so the nid-only network
        // set above is the one in place during the login.
        AppTestSupport.logIn(AppTestSupport.build(new Intent(app(), SFLoginActivity.class)));
        // The network set above had no name, so a name here shows that the network stored after
        // the login holds more than that JSON.
        assertEquals("Hillcrest Test Club", SFPreferences.getCurrentNetwork(app()).getName());

        Activity main = AppTestSupport.build(new Intent(app(), MainActivity.class));
        // Drains every intent started while MainActivity came up, so none is left for a later
        // nextStartedActivity; the empty body is enough.
        while (nextStartedActivity() != null) {
            // the tutorial is not part of this job
        }
        click(main, R.id.menuButton);
        DialogFragment menu = (DialogFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("SFMenuFragment");
        GridView grid = menu.getDialog().findViewById(R.id.menuGridView);
        // With no menu_config, the menu still lists 13 modules; every cell, made by getView
        // outside the grid, must get a non-empty label.
        assertEquals(13, grid.getAdapter().getCount());
        assertEquals("Popsicle", ((SFModule) grid.getAdapter().getItem(8)).getDisplayName());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            assertNotEquals("", ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.menuTextView)).getText().toString());
        }
        // settle lets the app's requests finish and the main looper drain before the laid-out
        // cells 7 and 8 are read through getChildAt.
        AppTestSupport.settle();
        for (int link = 7; link <= 8; link++) { // the external links' audio_cutout icon
            assertTrue(((ImageView) grid.getChildAt(link).findViewById(R.id.menuImageView)).getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void sessionIsCheckedAtStartUpAndA401BringsTheLoginScreenBack() {
        // startLoggedIn has passed through the tutorial, so its completion flag must already be
        // stored.
        Activity main = AppTestSupport.startLoggedIn();
        assertTrue(SFPreferences.isTutorialComplete(app()));
        // The start-up session check loads the beacons and the user's meta asynchronously; waitFor
        // idles the main looper until both are in.
        waitFor(() -> SFApplication.getSessionManager().getBeacons() != null
                && SFPreferences.getCurrentUser(app()).getUserMeta().size() > 1);
        assertEquals("100", ((TextView) main.findViewById(R.id.points)).getText().toString());
        // The badge container becomes visible only after those loads, so this waits rather than
        // checking once.
        waitFor(() -> main.findViewById(R.id.badgeContainerView).getVisibility() == View.VISIBLE);

        // Logging out on the server makes the stored key stale; the reloads that pauseAndResume
        // starts then fail, and the app starts the login screen.
        AppTestSupport.http("GET", "/8.0/logout", null, SFPreferences.getLoginKey(app()));
        AppTestSupport.pauseAndResume(main);
        // Each pass removes one started intent, so intents the app starts before the login screen
        // are skipped until the login screen's intent appears.
        waitFor(() -> {
            Intent next = nextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(SFLoginActivity.class.getName());
        });
        // Bringing the login screen back also clears the stored user.
        assertNull(SFPreferences.getCurrentUser(app()));
    }

    @Test
    public void feedShowsEveryRowKindAndEachOpensItsScreen() {
        Activity main = AppTestSupport.startLoggedIn();
        ListView list = main.findViewById(R.id.listview);
        // Each entry is {feed type, row view type, extra name}; for example {"fancam", "2",
        // "EXTRA_FAN_CAM_ART"} finds the first fancam row of view type 2. A null extra means the
        // tap must start nothing.
        String[][] kinds = {{"event", "0", "EXTRA_EVENT"}, {"fancam", "1", "EXTRA_FAN_CAM_ART"}, {"fancam", "2", "EXTRA_FAN_CAM_ART"},
                {"fanpoll", "3", null}, {"offer", "5", "EXTRA_OFFER"}, {"award", "6", "EXTRA_REWARD_AWARD"}, {"prize", "6", "EXTRA_REWARD_PRIZE"}};
        for (String[] kind : kinds) {
            int position = feedRow(list, kind[0], Integer.parseInt(kind[1]));
            // The row is made by getView outside any window and passed to performItemClick, as the
            // list would do on a tap.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
            Intent opened = nextStartedActivity();
            if (kind[2] == null) {
                assertNull(opened);
            } else {
                // The extra's JSON must hold an hvalue that begins with the type; there is no
                // closing quote, so the match is a prefix.
                assertTrue(kind[0], opened.getStringExtra(kind[2]).contains("\"hvalue\":\"" + kind[0]));
            }
        }
        // Advertisement rows (view type 4) open the web page screen at a sponsors URL.
        int ad = feedRow(list, "advertisement", 4);
        list.performItemClick(list.getAdapter().getView(ad, null, list), ad, 0);
        assertTrue(AppTestSupport.openedWebUrl().startsWith("http://example.org/sponsors/"));
        // An event item that names the advertisement module is shown and opened as an event.
        SFHome sponsored = new Gson().fromJson("{\"type\":\"event\",\"module\":\"advertisement\"}", SFHome.class);
        // The sponsored item borrows the event row's module object; the adapter still gives it
        // view type 0, and a click on it opens an event.
        sponsored.setModuleObject(((SFHome) list.getAdapter().getItem(feedRow(list, "event", 0))).getModuleObject());
        SFHomeAdapter sponsoredFeed = new SFHomeAdapter(main, Collections.singletonList(sponsored));
        assertEquals(0, sponsoredFeed.getItemViewType(0, 0));
        sponsoredFeed.getItemView(0, 0, null, list);
        ((MainActivity) main).homeFeedListItemClicked(sponsoredFeed, 0, 0);
        assertTrue(nextStartedActivity().getStringExtra("EXTRA_EVENT").contains("\"hvalue\":\"event"));

        // Row 0 is tapped through its own click listener rather than performItemClick; it opens
        // the tickets page.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("http://example.org/hawks/tickets", AppTestSupport.openedWebUrl());
    }

    @Test
    public void rowActionsLikeShareCalendarTicketsFlagAndVote() {
        Activity main = AppTestSupport.startLoggedIn();
        ListView list = main.findViewById(R.id.listview);
        SFHome event = (SFHome) list.getAdapter().getItem(feedRow(list, "event", 0));
        String hvalue = ((com.jalmevia.master.models.SFEvent) event.getModuleObject()).getHvalue();
        View eventRow = list.getAdapter().getView(feedRow(list, "event", 0), null, list);
        // The like is stored locally at once; pauseAndResume waits for its request to reach the
        // server, so the reloads from the resume see it.
        click(eventRow.findViewById(R.id.actionBarLikeButton));
        assertTrue(SFApplication.getDataManager().isEventHearted(hvalue));
        AppTestSupport.pauseAndResume(main);
        waitFor(() -> SFApplication.getDataManager().isDiscoverHearted(hvalue));

        click(eventRow.findViewById(R.id.actionBarShareButton));
        // Share goes through a chooser whose EXTRA_INTENT is the ACTION_SEND intent.
        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        click(eventRow.findViewById(R.id.actionBarCalendarButton));
        assertEquals(Intent.ACTION_INSERT, nextStartedActivity().getAction());
        click(eventRow.findViewById(R.id.actionBarLargeButton));
        // The large action button opens the tickets URL followed by the event's eid.
        assertEquals("http://example.org/hawks/tickets/" + ((com.jalmevia.master.models.SFEvent) event.getModuleObject()).getEid(), AppTestSupport.openedWebUrl());

        click(list.getAdapter().getView(feedRow(list, "fancam", 1), null, list).findViewById(R.id.actionBarFlagButton));
        // Flag asks for confirmation in an alert dialog; its positive button sends the flag.
        AlertDialog flag = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to flag this post?", shadowOf(flag).getMessage().toString());
        flag.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        int poll = feedRow(list, "fanpoll", 3);
        SFFanPoll fanPoll = (SFFanPoll) ((SFHome) list.getAdapter().getItem(poll)).getModuleObject();
        String answer = fanPoll.getAnswers().get(0).getAnswer();
        View pollRow = list.getAdapter().getView(poll, null, list);
        // Tapping the first answer stores it as the poll's vote; a fresh getView of the same row
        // then shows the results with a non-zero percentage.
        click(((ViewGroup) pollRow.findViewById(R.id.fanPollAnswersContainer)).getChildAt(0));
        assertEquals(answer, fanPoll.getVote());
        ViewGroup results = list.getAdapter().getView(poll, null, list).findViewById(R.id.fanPollResultsContainer);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertNotEquals("0.0%", ((TextView) results.getChildAt(0).findViewById(R.id.resultPercentTextView)).getText().toString());
        // Posts the same vote straight to the server, retrying until it answers 409.
        waitFor(() -> AppTestSupport.http("POST", "/8.0/fanpoll/vote", "pid=" + fanPoll.getPid() + "&vote=" + answer, SFPreferences.getLoginKey(app())) == 409);
    }

    @Test
    public void eachVideoRowStartsItsOwnVideoWhenItIsPrepared() {
        ListView list = AppTestSupport.startLoggedIn().findViewById(R.id.listview);
        List<VideoView> videos = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // View type 2 marks the video fancam rows; exactly two are expected in the feed.
            if (list.getAdapter().getItemViewType(i) == 2) {
                videos.add(list.getAdapter().getView(i, null, list).findViewById(R.id.fanCamVideoView));
            }
        }
        assertEquals(2, videos.size());
        // Firing the first view's prepared listener must start only that view, so each row's
        // listener is tied to its own VideoView.
        shadowOf(videos.get(0)).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertTrue(videos.get(0).isPlaying());
        assertFalse(videos.get(1).isPlaying());
    }

    @Test
    public void navBarAndMenuOpenTheirScreens() {
        Activity main = AppTestSupport.startLoggedIn();
        click(main, R.id.profileImageView);
        assertEquals(SFProfileActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(main, R.id.notificationsButton);
        Intent notifications = nextStartedActivity();
        assertEquals(SFNotificationsActivity.class.getName(), notifications.getComponent().getClassName());
        // A RESULT_OK from the notifications screen hides the badge container with INVISIBLE, not
        // GONE.
        shadowOf(main).receiveResult(notifications, Activity.RESULT_OK, new Intent());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.badgeContainerView).getVisibility());

        String[] modules = {"events", "rewards", "account", "leaders", "social_feed", "fancam", "fanpoll", "offers", "rosters", "lists", "pages", "faq"};
        for (String module : modules) {
            // tapMenuModule reopens the menu on each pass; the started intent's EXTRA_MODULE JSON
            // must name the tapped module.
            Intent screen = AppTestSupport.tapMenuModule(main, module);
            assertTrue(module, screen.getStringExtra("EXTRA_MODULE").contains("\"module_name\":\"" + module + "\""));
        }
        // The external_link module is built as a screen; its WebView must have loaded the link-out
        // URL, with the target URL percent-encoded in its out parameter.
        Activity website = AppTestSupport.openMenuModule(main, "external_link");
        assertEquals("https://api.fanapp.example/7.0.1/link/out?out=http%3A%2F%2Fexample.org%2Fhawks",
                shadowOf((WebView) website.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
