/*
 * Opens one screen per test, mostly through openMenuModule after startLoggedIn, and checks its
 * views, its list rows, the activities it starts and the web content it loads. Rows are built by
 * calling the adapter's getView directly instead of reading laid-out children, so rows off screen
 * can be checked and an old row can be passed back in to test recycling. Web content is read from
 * the Robolectric WebView shadow: either the last HTML given to loadDataWithBaseURL or the last
 * URL loaded. Activities the screens start are checked as intents with nextStartedActivity or
 * built with buildNext.
 */
package com.jalmevia.master.ui.misc;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.openMenuModule;
import static com.jalmevia.master.AppTestSupport.openedWebUrl;
import static com.jalmevia.master.AppTestSupport.startLoggedIn;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFLeader;
import com.jalmevia.master.ui.account.SFProfileActivity;
import com.jalmevia.master.ui.components.SSLTolerentWebViewClient;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The misc screens from the start (log-in, home, menu module) against the stand-in server. Raw
 * list position 0 is the section header, so the first row is at 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscScreensTest {

    private static Activity module(String name) {
        return openMenuModule(startLoggedIn(), name);
    }

    private static ListView loadedList(Activity screen) {
        ListView list = screen.findViewById(android.R.id.list);
        // The adapter is set only once the screen's data has arrived, so this wait marks the list
        // as loaded.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static View row(ListView list, int raw) {
        // A null convertView makes the adapter inflate a fresh row; raw counts the header, so 1 is
        // the first data row.
        return list.getAdapter().getView(raw, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String shownHtml(WebView web) {
        // Only the most recent loadDataWithBaseURL call is visible, so selecting a tab replaces
        // what this returns.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void leadersRankUsersByPointsMarkCaptainsAndOpenProfiles() {
        Activity leaders = module("leaders");
        ListView list = loadedList(leaders);
        TabLayout tabs = leaders.findViewById(R.id.filterTabs);
        assertEquals("Overall", tabs.getTabAt(0).getText());
        assertEquals(View.VISIBLE, leaders.findViewById(R.id.adImageView).getVisibility());
        Map<String, Integer> rawOf = new HashMap<>();
        // Starting at Integer.MAX_VALUE lets the first row pass the ordering check.
        int previous = Integer.MAX_VALUE;
        for (int raw = 1; raw < list.getAdapter().getCount(); raw++) {
            View row = row(list, raw);
            // The rank shown must equal the raw position, so the row at 1 shows rank "1".
            assertEquals(String.valueOf(raw), text(row, R.id.leaderRankTextView));
            // Points are shown with grouping commas, so "1,250" is parsed as 1250; the order may
            // be non-increasing, which allows ties.
            int points = Integer.parseInt(text(row, R.id.leaderPointsTextView).replace(",", ""));
            assertTrue(points <= previous);
            previous = points;
            // Maps each shown name to its position so later checks find rows by name whatever
            // order the server returns; a repeated name keeps its last position.
            rawOf.put(text(row, R.id.leaderNameTextView), raw);
        }
        // Each captaincy is shown on its own line.
        assertEquals("Captain: Volleyball\nCaptain: Spirit Squad", text(row(list, rawOf.get("captain")), R.id.leaderCaptainTextView));
        View rival = row(list, rawOf.get("rival"));
        View fan = row(list, rawOf.get("fan"));
        assertEquals(View.VISIBLE, rival.findViewById(R.id.crownImageView).getVisibility());
        assertEquals(0xFFFCE268, ((ColorDrawable) rival.getBackground()).getColor());
        assertEquals(View.GONE, fan.findViewById(R.id.crownImageView).getVisibility());
        assertEquals(Color.WHITE, ((ColorDrawable) fan.getBackground()).getColor());

        list.performItemClick(rival, rawOf.get("rival"), 0);
        Intent profile = nextStartedActivity();
        assertEquals(SFProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the leader as a Gson JSON string, which is decoded back into
        // SFLeader to read its uid.
        assertEquals("2", new Gson().fromJson(profile.getStringExtra("EXTRA_OTHER_USER"), SFLeader.class).getUid());
        // The new user follows nobody: the Following board holds only the user.
        tabs.getTabAt(1).select();
        // A count of 2 is the header plus the user's own row.
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void listsShowTextAndImageRowsOpenTheirLinksAndTheAd() {
        Activity lists = module("lists");
        ListView list = loadedList(lists);
        assertEquals("Links", ((AppCompatActivity) lists).getSupportActionBar().getTitle());
        View tickets = row(list, 1);
        assertEquals("Tickets", text(tickets, R.id.listContentTextView));
        assertEquals(View.GONE, tickets.findViewById(R.id.listContentImageView).getVisibility());
        View shop = row(list, 2);
        assertEquals(View.GONE, shop.findViewById(R.id.listContentTextView).getVisibility());
        assertEquals(View.VISIBLE, shop.findViewById(R.id.listContentImageView).getVisibility());
        // A recycled image row shows the text of the text row it now holds.
        View parking = list.getAdapter().getView(3, shop, list);
        assertEquals(View.VISIBLE, parking.findViewById(R.id.listContentTextView).getVisibility());
        assertEquals(View.GONE, parking.findViewById(R.id.listContentImageView).getVisibility());

        list.performItemClick(tickets, 1, 0);
        // openedWebUrl gives the address handed to the web screen that the row opened.
        assertEquals("http://example.org/hawks/tickets", openedWebUrl());
        click(lists.findViewById(R.id.adImageView));
        assertEquals("http://example.org/sponsors/gear", openedWebUrl());
    }

    @Test
    public void pagesShowOnePageATabAndAnEmptyPageShowsNothing() {
        Activity pages = module("pages");
        TabLayout tabs = pages.findViewById(R.id.filterTabs);
        // Three tabs means the pages have loaded; the first page is already shown without
        // selecting its tab.
        waitFor(() -> tabs.getTabCount() == 3);
        WebView web = pages.findViewById(R.id.webView);
        assertEquals("Game Day Guide", tabs.getTabAt(1).getText());
        assertTrue(shownHtml(web).startsWith("<h2>Points</h2>"));
        tabs.getTabAt(1).select();
        assertTrue(shownHtml(web).startsWith("<h2>Game Day</h2>"));
        tabs.getTabAt(2).select();
        // The third page has empty content, so an empty string is loaded rather than leaving the
        // previous tab's HTML in place.
        assertEquals("", shownHtml(web));
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorAndTheScreenStays() {
        Activity pages = module("pages");
        WebView web = pages.findViewById(R.id.webView);
        // Calls the client's error callback directly, as WebView would after a failed host lookup,
        // so no network request is made.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP,
                "net::ERR_NAME_NOT_RESOLVED", "http://nowhere.invalid/");
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog shows the error description exactly as passed to the client.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertFalse(pages.isFinishing());
    }

    @Test
    public void rostersListPlayersByTeamAndOpenTheirDetails() {
        Activity rosters = module("rosters");
        ListView list = loadedList(rosters);
        TabLayout tabs = rosters.findViewById(R.id.rostersTabs);
        assertEquals("Basketball", tabs.getTabAt(0).getText());
        View reed = row(list, 1);
        assertEquals("#3 Jordan Reed", text(reed, R.id.rosterTitleTextView));
        assertEquals("Guard, Senior", text(reed, R.id.rosterDescriptionTextView));
        // The third row has no photo, so its image view is hidden rather than left empty.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.rosterImageView).getVisibility());

        tabs.getTabAt(1).select();
        // Selecting the second team replaces the adapter's data: a header and two players.
        assertEquals(3, list.getAdapter().getCount());
        View diaz = row(list, 2);
        assertEquals("#9 Ria Diaz", text(diaz, R.id.rosterTitleTextView));
        list.performItemClick(diaz, 2, 0);
        // buildNext builds the activity from the intent the row click started.
        Activity details = buildNext();
        assertEquals("<p>Team leader in digs.</p>", shownHtml(details.findViewById(R.id.rosterDescriptionWebView)));
        ImageView photo = details.findViewById(R.id.backgroundImageView);
        // The player's photo loads asynchronously, so the test waits for the drawable.
        waitFor(() -> photo.getDrawable() != null);
        click(details.findViewById(R.id.backButton));
        assertTrue(details.isFinishing());
    }

    @Test
    public void socialFeedShowsPostsWithTheirAgeAndOpensThem() {
        TimeZone zone = TimeZone.getDefault();
        // Post ages are computed in the default time zone, so the zone is pinned to UTC to match
        // the server's times; the finally block restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC")); // the server's times are UTC
        try {
            Activity social = module("social_feed");
            ListView list = loadedList(social);
            View first = row(list, 1);
            assertEquals("Riverside Hawks", text(first, R.id.socialNameTextView));
            assertEquals("@RiversideHawks", text(first, R.id.socialUserNameTextView));
            assertEquals("Tip-off in one hour. Get here early!", text(first, R.id.socialContentTextView));
            // Rows 1 to 5 in order, with ages given in minutes, hours or days.
            String[] ages = {"45m", "10h", "1d", "2d", "3d"};
            for (int i = 0; i < ages.length; i++) {
                assertEquals(ages[i], text(row(list, i + 1), R.id.socialPostTimeTextView));
            }
            ImageView avatar = first.findViewById(R.id.socialUserImageView);
            waitFor(() -> avatar.getDrawable() != null);
            // The blog post, bound into the recycled first row, has no network icon and no avatar.
            View blog = list.getAdapter().getView(5, first, list);
            assertNull(blog.findViewById(R.id.socialIconImageView).getBackground());
            assertNull(avatar.getDrawable());
            assertEquals(View.GONE, blog.findViewById(R.id.socialUserNameTextView).getVisibility());

            list.performItemClick(row(list, 1), 1, 0);
            assertEquals("http://example.org/social/hawks/1", openedWebUrl());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void webPageShowsTheGivenPageAndTitleAndKeepsLinksInside() {
        // The web screen is built directly from its URL and title extras rather than through the
        // menu.
        Intent intent = new Intent(app(), SFWebActivity.class)
                .putExtra("EXTRA_WEB_URL", "http://example.org/hawks")
                .putExtra("EXTRA_WEB_TITLE", "Hawks");
        SFWebActivity page = build(intent);
        assertEquals("Hawks", page.getSupportActionBar().getTitle());
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://example.org/hawks", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        assertTrue(client instanceof SSLTolerentWebViewClient);
        // Returning true means the client handled the link itself by loading it in the same
        // WebView, as the last loaded URL shows.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://example.org/hawks/news"));
        assertEquals("http://example.org/hawks/news", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "http://example.org/rules.pdf");
        // A finished page whose address is a .pdf is reloaded through the document viewer, with
        // the PDF address URL-encoded as the url parameter.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fexample.org%2Frules.pdf",
                shadowOf(web).getLastLoadedUrl());
        // A link followed afterwards lets a later PDF open in the viewer too.
        client.shouldOverrideUrlLoading(web, "http://example.org/hawks/forms");
        client.onPageFinished(web, "http://example.org/forms.pdf");
        assertEquals("http://docs.google.com/gview?embedded=true&url=http%3A%2F%2Fexample.org%2Fforms.pdf",
                shadowOf(web).getLastLoadedUrl());
        // A certificate error cancels the load without asking.
        boolean[] cancelled = {false};
        // Only cancel is overridden, so the flag records whether the client cancelled the load.
        client.onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, null);
        assertTrue(cancelled[0]);
        // No alert dialog was created to ask the user.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void beaconBroadcastShowsTheBeaconMessage() throws Exception {
        Activity main = startLoggedIn();
        // The beacons arrive from the session after start, so the test waits before serializing
        // the first one as the broadcast extra.
        waitFor(() -> SFApplication.getSessionManager().getBeacons() != null);
        String beacon = new Gson().toJson(SFApplication.getSessionManager().getBeacons().get(0));
        // The scanner's broadcast: the action MainActivity registered for the beacon message.
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(main);
        // LocalBroadcastManager offers no public list of registered actions, so its private
        // mActions map is read by reflection; matching on the suffix avoids hard-coding the
        // package prefix, and get() throws if no such receiver is registered.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        String action = ((Map<String, ?>) actions.get(broadcasts)).keySet().stream()
                .filter(a -> a.endsWith(".SHOW_BEACON_MESSAGE")).findFirst().get();
        broadcasts.sendBroadcast(new Intent(action).putExtra("EXTRA_BEACON", beacon));

        Activity message = buildNext();
        assertEquals("Welcome to Riverside Arena!", text(message.getWindow().getDecorView(), R.id.beaconMessageTextView));
        assertEquals(View.VISIBLE, message.findViewById(R.id.beaconImageView).getVisibility());
        LinearLayout details = message.findViewById(R.id.beaconDetailsViewContainer);
        // The first child of the details container is a WebView holding the beacon's detail HTML.
        assertTrue(shownHtml((WebView) details.getChildAt(0)).contains("Check in with the app for 50 points."));
    }
}
