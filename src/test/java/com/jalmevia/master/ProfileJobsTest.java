/*
 * Robolectric tests that drive the profile screens end to end against the test server. ownProfile
 * starts a logged-in app, taps the nav bar's profile image and hands the result to loaded, which
 * waits until the server's data is on screen; SettingsJobsTest reuses ownProfile too. Each test
 * turns the intents a screen starts into built activities through buildNext or build, then checks
 * view text and visibility. For changes such as follow, fan lists and edits, a test rebuilds the
 * screen or returns to it, to show the change came back from the server or the saved user. The
 * option pickers pass their choice back as JSON in the result intent under EXTRA_USER_META.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.find;
import static com.jalmevia.master.AppTestSupport.returnTo;
import static com.jalmevia.master.AppTestSupport.text;
import static com.jalmevia.master.AppTestSupport.visibleTexts;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmevia.master.adapters.SFEditProfileAdapter;
import com.jalmevia.master.models.SFUserMeta;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.account.SFEditProfileSelectActivity;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.account.SFTrophyDetailsActivity;
import com.jalmevia.master.util.SFPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The own profile, another user's profile with follow / unfollow, and the trophy details. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** The start with a new user logged in, then the nav bar's profile: the own profile, loaded. */
    static Activity ownProfile() {
        // The tap only records a started intent, and buildNext turns that intent into a running
        // activity.
        Activity main = AppTestSupport.startLoggedIn();
        click(main, R.id.profileImageView);
        return loaded(buildNext());
    }

    /**
     * Waits until the profile shows the stored current user's username, which means the profile
     * load has landed, and returns the same activity so calls can chain. It needs a logged-in user
     * in SFPreferences.
     */
    static Activity loaded(Activity profile) {
        String username = SFPreferences.getCurrentUser(app()).getUsername();
        // The username is read once, before the wait, so every poll compares the view against the
        // user stored at call time.
        waitFor(() -> username.equals(text(profile, R.id.profileUserNameTextView)));
        return profile;
    }

    @Test
    public void ownProfileShowsTheStatsAndTrophiesAndATrophyTapOpensTheirDetails() {
        Activity profile = ownProfile();
        // A new user has 100 points, no fans and no check-ins. The own profile shows the edit link
        // and hides the follow button.
        assertEquals("100 Pts", text(profile, R.id.profilePointsButton));
        assertEquals("0 Fans", text(profile, R.id.profileFansCountButton));
        assertEquals("0", text(profile, R.id.profileCheckInsTextView));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profileEditTextView).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profileFollowButton).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.fanCamContainerView).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.adImageView).getVisibility());

        GridView trophies = profile.findViewById(R.id.trophyGridView);
        assertEquals(6, trophies.getAdapter().getCount());
        // Position 2 is the third of the six trophies, and the click starts its details screen.
        trophies.performItemClick(null, 2, 2);
        Activity details = buildNext();
        assertTrue(details instanceof SFTrophyDetailsActivity);
        List<String> texts = visibleTexts(details);
        // The visible texts are the failure message, so a miss shows what the screen actually
        // held.
        assertTrue(texts.toString(), texts.containsAll(List.of("First Check-In", "Check in at an event.", "Locked", "Popular")));
    }

    @Test
    public void anotherUsersProfileFollowsAndUnfollowsAndTheServerKeepsIt() {
        AppTestSupport.logIn();
        // The extra carries a JSON user with only a uid. The screen loads the rest from the
        // server, so the test waits for the full name before checking the button.
        Intent other = new Intent(app(), SFProfileActivity.class).putExtra("EXTRA_OTHER_USER", "{\"uid\":\"3\"}");
        Activity profile = build(other);
        waitFor(() -> "Casey Captain".equals(text(profile, R.id.profileUserNameTextView)));
        Button follow = profile.findViewById(R.id.profileFollowButton);
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profileEditTextView).getVisibility());
        assertEquals("Follow", follow.getText().toString());

        // The label changes only after the server answers. Rebuilding from the same intent
        // afterwards shows the follow was stored on the server and not just on this button.
        click(profile, R.id.profileFollowButton);
        waitFor(() -> "Following".equals(follow.getText().toString()));
        Activity again = build(other);
        Button followAgain = again.findViewById(R.id.profileFollowButton);
        waitFor(() -> "Casey Captain".equals(text(again, R.id.profileUserNameTextView)));
        assertEquals("Following", followAgain.getText().toString());

        // The second click, on the rebuilt screen, unfollows, and a third build must show Follow
        // again.
        click(again, R.id.profileFollowButton);
        waitFor(() -> "Follow".equals(followAgain.getText().toString()));
        Activity third = build(other);
        waitFor(() -> "Casey Captain".equals(text(third, R.id.profileUserNameTextView)));
        assertEquals("Follow", ((Button) third.findViewById(R.id.profileFollowButton)).getText().toString());
    }

    @Test
    public void fansListTheFollowedCaptainOpenItsProfileAndSearchForFriends() throws Exception {
        Activity profile = ownProfile();
        // Follows user 3 through the API directly, after the profile has loaded, so the fans
        // screen's second tab lists that user.
        SFApiUtils.getSecureService(app()).followUser("3").execute();
        click(profile, R.id.profileFansCountButton);
        Activity fans = buildNext();
        TabLayout tabs = fans.findViewById(R.id.filterTabs);
        ListView list = fans.findViewById(android.R.id.list);
        // The tabs and the list adapter both arrive with the load, so the wait covers both before
        // counting rows.
        waitFor(() -> tabs.getTabCount() == 2 && list.getAdapter() != null);
        assertEquals("Followers", tabs.getTabAt(0).getText().toString());
        assertEquals(1, list.getAdapter().getCount());
        // On the first tab the new user has one row, and on the second tab it has two after the
        // follow; row 1 there is the captain.
        tabs.getTabAt(1).select();
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("captain", ((TextView) row.findViewById(R.id.fanNameTextView)).getText().toString());
        // A captain row joins its captain titles with newlines and shows the crown.
        assertEquals("Captain: Volleyball\nCaptain: Spirit Squad", ((TextView) row.findViewById(R.id.captainTextView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.crownImageView).getVisibility());
        list.performItemClick(row, 1, 0);
        Activity captain = buildNext();
        waitFor(() -> "Casey Captain".equals(text(captain, R.id.profileUserNameTextView)));

        // The search screen comes from the fans screen's menu. setQuery with submit true sends the
        // query.
        shadowOf(fans).clickMenuItem(R.id.action_user_search);
        Activity search = buildNext();
        find(search, SearchView.class).get(0).setQuery("riv", true);
        ListView results = search.findViewById(android.R.id.list);
        // The query matches two rows, and position 1 opens the rival's profile.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 2);
        results.performItemClick(null, 1, 0);
        Activity rival = buildNext();
        waitFor(() -> "Robin Rival".equals(text(rival, R.id.profileUserNameTextView)));
        // The search activity is still live after the rival's profile was built, so a second query
        // updates the same result list, which narrows to one row.
        find(search, SearchView.class).get(0).setQuery("rivx", true);
        waitFor(() -> results.getAdapter().getCount() == 1);
    }

    @Test
    public void editProfileTakesThePickedOptionAndTheSavedFieldsReloadTheProfile() {
        Activity main = AppTestSupport.startLoggedIn();
        // Reaches the own profile through the "account" menu module instead of the nav bar.
        Activity profile = loaded(AppTestSupport.openMenuModule(main, "account"));
        click(profile, R.id.profileEditTextView);
        Activity edit = buildNext();
        ListView fields = edit.findViewById(android.R.id.list);
        // header, username, name, header, Class, Student ID#, Favorite Sports, Shirt Size
        assertEquals(8, fields.getAdapter().getCount());
        // Position 4 is the Class row in the layout above. Clicking it starts the select screen,
        // whose intent is taken without building it through buildNext.
        fields.performItemClick(null, 4, 0);
        Intent selectIntent = AppTestSupport.nextStartedActivity();
        Activity select = build(selectIntent);
        ListView options = select.findViewById(android.R.id.list);
        // The option at position 5 is the one that must come back as "Alumni".
        options.performItemClick(null, 5, 0);
        click(select, R.id.saveButton);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // returnTo hands the select screen's result to the edit screen. The adapter then holds the
        // pick in section 1, row 0, which is the Class field.
        returnTo(select, edit);
        assertEquals("Alumni", ((SFUserMeta) ((SFEditProfileAdapter) fields.getAdapter()).getItem(1, 0)).getValue());

        // Row 2 is the name field. Its EditText is what save reads, so setting its text stands in
        // for typing.
        View nameRow = fields.getAdapter().getView(2, null, fields);
        ((EditText) nameRow.findViewById(R.id.editProfileContentEditText)).setText("Renamed Fan");
        click(edit, R.id.saveButton);
        // Saving waits for the server, so the test waits until the edit screen finishes before
        // reading its result.
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        returnTo(edit, profile);
        waitFor(() -> "Renamed Fan".equals(text(profile, R.id.profileUserNameTextView)));
        // The first meta entry of the saved user is Class, and it now keeps the picked value.
        assertEquals("Alumni", SFPreferences.getCurrentUser(app()).getUserMeta().get(0).getValue());
    }

    @Test
    public void thePickedOptionComesBackOnlyOnceOneIsPickedAndMultipleSelectTogglesIt() {
        // Builds the field by hand, with a current value of "Soccer", and passes it in as JSON, so
        // this test needs neither the server nor a login.
        SFUserMeta sports = new SFUserMeta();
        sports.setName("Favorite Sports");
        sports.setFieldType("multiple_select");
        sports.setOptions(List.of("Basketball", "Football", "Soccer"));
        sports.setValue("Soccer");
        Intent intent = new Intent(app(), SFEditProfileSelectActivity.class).putExtra("EXTRA_USER_META", new Gson().toJson(sports));
        Activity untouched = build(intent);
        click(untouched, R.id.saveButton);
        // Saving with no click returns a result intent that lacks the extra, so the caller keeps
        // its old value.
        assertFalse(shadowOf(untouched).getResultIntent().hasExtra("EXTRA_USER_META"));

        Activity select = build(intent);
        ListView options = select.findViewById(android.R.id.list);
        options.performItemClick(null, 1, 0);
        options.performItemClick(null, 3, 0);
        options.performItemClick(null, 2, 0);
        // Position 1 is clicked twice, so it ends unpicked. The value lists the picks from
        // positions 3 and 2 in click order.
        options.performItemClick(null, 1, 0);
        click(select, R.id.saveButton);
        SFUserMeta picked = new Gson().fromJson(shadowOf(select).getResultIntent().getStringExtra("EXTRA_USER_META"), SFUserMeta.class);
        assertEquals("Soccer,Football", picked.getValue());
    }
}
