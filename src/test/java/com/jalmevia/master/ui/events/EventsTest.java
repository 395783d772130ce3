/*
 * Robolectric tests of the events module, started from the app's home screen and run against the
 * stub server. Helpers open the module through the menu and read its list through adapter views,
 * where position 0 is not an event and rowOf maps names to positions. openRow also builds the
 * details screen and waits until its layout blocks are loaded. The calendar helpers walk the
 * MaterialCalendarView tree and read its day cells by reflection. Likes, check-ins and RSVP
 * answers are kept by the server, so the tests reopen screens to prove that a change lasted.
 */
package com.jalmevia.master.ui.events;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.awaitDialogMessage;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.feedRow;
import static com.jalmevia.master.AppTestSupport.get;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.openedWebUrl;
import static com.jalmevia.master.AppTestSupport.text;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmevia.master.AppTestSupport;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The events feed, calendar jump, row actions, event details, check-in and RSVP, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    private static void idle() {
        // Running the main looper's pending work lets tab changes, layouts and calendar page
        // changes finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home → menu → the events module, its feed loaded. */
    private static SFEventsActivity openEvents(Activity main) {
        SFEventsActivity events = (SFEventsActivity) AppTestSupport.openMenuModule(main, "events");
        ListView list = events.findViewById(android.R.id.list);
        // This waits only for an adapter to be set, not for a particular number of rows.
        waitFor(() -> list.getAdapter() != null);
        return events;
    }

    /** The rows the list shows (its adapter's views), by their event names. */
    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        // The loop starts at 1 because adapter position 0 is not an event row; rowOf adds the 1
        // back.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row, so names are read whether or
            // not the row is on screen.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.thumbTitleTextView)).getText().toString());
        }
        return names;
    }

    private static int rowOf(ListView list, String name) {
        // For names ["Hawks vs Owls", "Hawks vs Bears"], "Hawks vs Bears" gives 1 + 1 = 2. A
        // repeated name gives its first row, and a missing name gives 0.
        return rowNames(list).indexOf(name) + 1;
    }

    private static SFEventDetailsActivity openRow(SFEventsActivity events, String name) {
        ListView list = events.findViewById(android.R.id.list);
        int position = rowOf(list, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        // The click starts the details screen, which buildNext builds and waitForDetails holds
        // until it is filled.
        return waitForDetails(AppTestSupport.buildNext());
    }

    private static SFEventDetailsActivity waitForDetails(Activity activity) {
        SFEventDetailsActivity details = (SFEventDetailsActivity) activity;
        LinearLayout blocks = details.findViewById(R.id.detailsViewContainer);
        // Both conditions are needed: blocks must be present and the progress indicator gone
        // before the screen counts as loaded.
        waitFor(() -> blocks.getChildCount() > 0 && details.findViewById(R.id.progressIndicatorContainer).getVisibility() == View.GONE);
        return details;
    }

    /** Waits for the dialog; returns its message and closes it, so that the next one is waited for. */
    private static String dialogMessage() {
        String message = awaitDialogMessage();
        // Without the dismiss, the next awaitDialogMessage could return this same dialog again.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return message;
    }

    @Test
    public void eventsFeedShowsEachTabsEventsWithPointsAndAd() {
        SFEventsActivity events = openEvents(AppTestSupport.startLoggedIn());
        ListView list = events.findViewById(android.R.id.list);
        TabLayout tabs = events.findViewById(R.id.eventsTabs);

        assertEquals("Events", events.getSupportActionBar().getTitle());
        assertEquals(2, tabs.getTabCount());
        assertEquals("Upcoming", tabs.getTabAt(0).getText());
        // The module's api_params keep the arts list out; upcoming events come soonest first.
        assertEquals(Arrays.asList("Hawks vs Owls", "Hawks vs Bears", "Hawks at Eagles", "Hawks vs Owls"), rowNames(list));
        View row = list.getAdapter().getView(1, null, list);
        // The points view shows the number and "PTS" on two lines.
        assertEquals("50\nPTS", ((TextView) row.findViewById(R.id.eventPointsTextView)).getText().toString());
        assertEquals("Conference opener at home. Wear red!", ((TextView) row.findViewById(R.id.eventDescriptionTextView)).getText().toString());
        // An event with media and no opponent image keeps the media thumbnail.
        View mediaOnly = list.getAdapter().getView(rowOf(list, "Hawks vs Bears"), null, list);
        assertEquals(View.VISIBLE, mediaOnly.findViewById(R.id.thumbImageView).getVisibility());
        assertEquals(View.VISIBLE, events.findViewById(R.id.adImageView).getVisibility());
        events.findViewById(R.id.adImageView).performClick();
        // openedWebUrl returns the address the ad click sent to the browser.
        assertEquals("http://example.org/sponsors/pizza", openedWebUrl());

        tabs.getTabAt(1).select();
        // Selecting the second tab reloads the list, and idling lets that finish before the rows
        // are read.
        idle();
        assertEquals(Arrays.asList("Hawks at Bears", "Hawks vs Lions", "Hawks vs Eagles"), rowNames(list));
    }

    @Test
    public void rowActionsLikeShareAddToCalendarAndTickets() {
        Activity main = AppTestSupport.startLoggedIn();
        SFEventsActivity events = openEvents(main);
        ListView list = events.findViewById(android.R.id.list);
        // Idling lays out the list so that getChildAt can find the row.
        idle();
        // The first event's row as the list shows it.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());

        row.findViewById(R.id.actionBarShareButton).performClick();
        // The share action wraps its text intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT.
        Intent share = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("I'm at Hawks vs Owls!", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.actionBarCalendarButton).performClick();
        Intent calendar = nextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Hawks vs Owls", calendar.getStringExtra("title"));

        Button tickets = row.findViewById(R.id.actionBarLargeButton);
        assertEquals("Tickets", tickets.getText().toString());
        tickets.performClick();
        assertEquals("http://example.org/hawks/tickets/101", openedWebUrl());

        row.findViewById(R.id.actionBarLikeButton).performClick();
        // The like is confirmed first in the server's feed, where the event id is written in upper
        // case, and below through the data manager with the lower-case id.
        waitFor(() -> get("/8.0/events/feed").contains("\"EVENT-101\""));
        // A new feed shows the server's heart on the event.
        openEvents(main);
        assertTrue(com.jalmevia.master.SFApplication.getDataManager().isEventHearted("event-101"));
        // An event that was not liked must stay unhearted.
        assertFalse(com.jalmevia.master.SFApplication.getDataManager().isEventHearted("event-103"));
    }

    /** Day of an event's start, as the feed's calendar holds it. */
    private static CalendarDay dayOf(int hoursFromNow) {
        Calendar c = Calendar.getInstance();
        // Working in hours means the day depends on the clock: at 10:00, −72 is three days back,
        // while −30 is two days back before 06:00 and the day before after it.
        c.add(Calendar.HOUR_OF_DAY, hoursFromNow);
        return CalendarDay.from(c);
    }

    /** Taps the calendar's cell of that day, as a finger would. */
    private static void tapDay(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        // Moving the calendar to the day's month first makes sure a cell for that day exists to be
        // found.
        calendar.setCurrentDate(day);
        idle();
        View cell = dayCell(calendar, day);
        assertNotNull("no cell for " + day, cell);
        cell.performClick();
    }

    private static View dayCell(View view, CalendarDay day) throws Exception {
        // Library day cells are matched by simple class name, and only visible ones count, so a
        // hidden cell holding the same date is never returned.
        if (view.getClass().getSimpleName().equals("DayView") && view.getVisibility() == View.VISIBLE) {
            Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // A non-matching day cell ends that branch with null; its children are not searched.
            return day.equals(getDate.invoke(view)) ? view : null;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, and the first matching cell wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int markColor(MaterialCalendarView calendar, CalendarDay day) throws Exception {
        View cell = dayCell(calendar, day);
        // The mark is read from the cell's private customBackground field; a null drawable means
        // the day is unmarked and is returned as 0.
        Field background = cell.getClass().getDeclaredField("customBackground");
        background.setAccessible(true);
        Object drawable = background.get(cell);
        return drawable == null ? 0 : ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void calendarJumpMarksHomeAndAwayDaysAndScrollsTheActiveTabToTheDay() throws Exception {
        // The calendar item is offered on the networks the code names: pick one on the networks screen.
        Activity networks = build(new Intent(app(), SFNetworksActivity.class));
        ListView networkList = networks.findViewById(android.R.id.list);
        waitFor(() -> networkList.getAdapter() != null && networkList.getAdapter().getCount() > 1);
        int bats = 1;
        // The search starts at 1 and stops at the last index; if no row is named "Riverside Bats",
        // the last row is clicked.
        while (bats < networkList.getAdapter().getCount() - 1 && !"Riverside Bats".equals(networkName(networkList, bats))) {
            bats++;
        }
        networkList.performItemClick(null, bats, 0);
        AppTestSupport.logIn(build(new Intent(app(), SFLoginActivity.class)));
        Activity main = build(new Intent(app(), MainActivity.class));
        SFEventsActivity events = openEvents(main);
        // On this network the module is titled "Schedule" rather than "Events".
        assertEquals("Schedule", events.getSupportActionBar().getTitle());

        View panel = events.findViewById(R.id.calendarFilterLayout);
        // The calendar panel stays hidden until the filter action is pressed.
        assertEquals(View.GONE, panel.getVisibility());
        events.findViewById(R.id.action_filter_calendar).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        MaterialCalendarView calendar = events.findViewById(R.id.calendarView);
        calendar.setCurrentDate(dayOf(-72));
        idle();
        // The day 72 hours back is marked in the brand's primary colour and the day 30 hours back
        // in gray, the two kinds of day the test name calls home and away.
        assertEquals(SFBrand.getPrimaryColor(events), markColor(calendar, dayOf(-72)));
        calendar.setCurrentDate(dayOf(-30));
        idle();
        assertEquals(Color.GRAY, markColor(calendar, dayOf(-30)));

        // On the Past tab, the day of its second event brings that event to the top.
        ((TabLayout) events.findViewById(R.id.eventsTabs)).getTabAt(1).select();
        idle();
        ListView list = events.findViewById(android.R.id.list);
        calendar.setCurrentDate(dayOf(-72));
        idle();
        // The list's frames are held: a smooth scroll under the test clock would run forever.
        ShadowChoreographer.setPaused(true);
        tapDay(calendar, dayOf(-72));
        // Tapping a day also closes the calendar panel.
        assertEquals(View.GONE, panel.getVisibility());
        // The scroll must be headed for "Hawks vs Lions", whose position rowOf gives as 2.
        assertEquals(rowOf(list, "Hawks vs Lions"), scrollTarget(list));
    }

    /** Where the list's smooth scroll is headed (its position scroller's target). */
    private static int scrollTarget(ListView list) throws Exception {
        // mPositionScroller is private to AbsListView, and mTargetPos is read from whatever class
        // the scroller is.
        Field scrollerField = AbsListView.class.getDeclaredField("mPositionScroller");
        scrollerField.setAccessible(true);
        Object scroller = scrollerField.get(list);
        Field target = scroller.getClass().getDeclaredField("mTargetPos");
        target.setAccessible(true);
        return target.getInt(scroller);
    }

    private static String networkName(ListView list, int position) {
        Object network = list.getAdapter().getItem(position);
        // A null item gives a null name, which the search loop treats as no match.
        return network == null ? null : ((com.jalmevia.master.models.SFNetwork) network).getName();
    }

    @Test
    public void eventDetailsFromAHomeFeedRowShowTheLayoutBlocksAndAPollVoteReloadsThem() {
        Activity main = AppTestSupport.startLoggedIn();
        ListView feed = main.findViewById(R.id.listview);
        feed.performItemClick(null, feedRow(feed, "event", -1), 0);
        SFEventDetailsActivity details = waitForDetails(AppTestSupport.buildNext());

        assertEquals("Hawks vs Owls", text(details, R.id.eventTitleTextView));
        assertEquals("50", text(details, R.id.eventPointsTextView));
        // The temperature is shown with its degree sign.
        assertEquals("68˚", text(details, R.id.temperatureTextView));
        assertEquals(View.VISIBLE, details.findViewById(R.id.eventThumbImageView).getVisibility());
        assertTrue(text(details, R.id.eventCheckInText).endsWith("checked in"));
        LinearLayout blocks = details.findViewById(R.id.detailsViewContainer);
        // The details hold two blocks: a web view of HTML text and the fan poll.
        assertEquals(2, blocks.getChildCount());
        // The HTML is read from the shadow's last loadDataWithBaseURL call.
        String html = shadowOf((WebView) blocks.getChildAt(0)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("@ Riverside Arena"));
        assertTrue(html, html.contains("Conference opener at home. Wear red!"));
        assertTrue(html, html.contains("Doors open one hour before tip-off."));
        assertTrue(html, html.contains("<a href=\"http://example.org/hawks/parking\">Parking</a>"));

        View poll = blocks.getChildAt(1);
        assertEquals("Who will lead the Hawks in scoring tonight?", ((TextView) poll.findViewById(R.id.fanPollQuestionTextView)).getText().toString());
        ((ViewGroup) poll.findViewById(R.id.fanPollAnswersContainer)).getChildAt(0).performClick();
        // The vote reloads the details, whose poll now shows its results.
        waitFor(() -> blocks.getChildCount() == 2 && blocks.getChildAt(1) != poll
                && blocks.getChildAt(1).findViewById(R.id.fanPollResultsContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkInNeedsTheLocationPermissionThenAddsThePointsAndStaysCheckedIn() {
        SFEventsActivity events = openEvents(AppTestSupport.startLoggedIn());
        // The permission is denied before the details open, so the first check-in meets the
        // denial.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SFEventDetailsActivity details = openRow(events, "Hawks vs Owls");
        Button checkIn = details.findViewById(R.id.checkInButton);
        assertEquals("CHECK IN NOW", checkIn.getText().toString());
        assertTrue(checkIn.isEnabled());
        assertEquals(View.GONE, details.findViewById(R.id.eventRsvpView).getVisibility());
        checkIn.performClick();
        assertEquals("Sorry, we can't currently find your location. Please try again later.", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the check-in asks for fine location.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(details).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The screen is closed and reopened so that the new details start with the permission
        // granted.
        details.finish();
        details = openRow(events, "Hawks vs Owls");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.5);
        here.setLongitude(-81.7);
        here.setTime(System.currentTimeMillis());
        // A GPS fix with the current time is fed to the location manager before the check-in.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Points are read from the server's profile, both before and after the check-in.
        int pointsBefore = points();
        Button button = details.findViewById(R.id.checkInButton);
        button.performClick();
        assertEquals("You checked in! +50 points", dialogMessage());
        waitFor(() -> "CHECKED IN".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        // The gain of 50 matches the event's points shown as 50.
        assertEquals(pointsBefore + 50, points());

        // The server keeps the check-in: the event opens checked in.
        details.finish();
        SFEventDetailsActivity again = openRow(events, "Hawks vs Owls");
        assertEquals("CHECKED IN", text(again, R.id.checkInButton));
        assertFalse(again.findViewById(R.id.checkInButton).isEnabled());
    }

    private static int points() {
        // The profile's pointsInt is a quoted string of digits; assertTrue fails the test if it is
        // missing.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"pointsInt\":\"(\\d+)\"").matcher(get("/8.0/user/profile"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void rsvpReplacesCheckInBeforeTheEventAndTheServerKeepsTheAnswer() {
        SFEventsActivity events = openEvents(AppTestSupport.startLoggedIn());
        SFEventDetailsActivity details = openRow(events, "Hawks at Eagles");
        // For this event the RSVP view replaces the check-in button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.eventRsvpView).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.checkInButton).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.rsvpPromptContainer).getVisibility());
        assertEquals("Coming to the watch party?", text(details, R.id.rsvpPromptTextView));

        details.findViewById(R.id.rsvpYesButton).performClick();
        // The answer shows on the screen at once, before the confirmation dialog is read.
        assertEquals("RSVP: Yes", text(details, R.id.rsvpResponseTextView));
        assertEquals("See you there! Your RSVP is saved.", dialogMessage());
        details.finish();
        details = openRow(events, "Hawks at Eagles");
        assertEquals(View.VISIBLE, details.findViewById(R.id.rsvpResponseContainer).getVisibility());
        assertEquals("RSVP: Yes", text(details, R.id.rsvpResponseTextView));

        // Change only shows the prompt again; No is then sent and kept.
        details.findViewById(R.id.rsvpChangeButton).performClick();
        assertEquals(View.VISIBLE, details.findViewById(R.id.rsvpPromptContainer).getVisibility());
        // Idling lets the shown prompt settle before No is pressed.
        idle();
        details.findViewById(R.id.rsvpNoButton).performClick();
        assertEquals("Thanks for letting us know.", dialogMessage());
        details.finish();
        details = openRow(events, "Hawks at Eagles");
        // Reopening shows the later No, so the server replaced the first answer.
        assertEquals("RSVP: No", text(details, R.id.rsvpResponseTextView));
    }
}
