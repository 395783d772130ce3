/*
 * Robolectric tests for push registration, push messages, token refresh, share tracking and deep
 * links, which run the app's own services and activities directly. Robolectric records started
 * services without running them. So the tests pick the recorded intent, or resolve one through the
 * package manager from the manifest, then run the service with buildService and check the outcome
 * in the server's state (ServerState) or in shadows. The share test answers the chooser through
 * its result IntentSender, as the system would, and the deep-link test reads the handler's outcome
 * from a local broadcast.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.feedRow;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.jalmevia.master.models.SFEvent;
import com.jalmevia.master.models.SFHome;
import com.jalmevia.master.util.MyGcmListenerService;
import com.jalmevia.master.util.MyInstanceIDListenerService;
import com.jalmevia.master.util.RegistrationIntentService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerState;

/** Push registration and messages, token refresh, recorded shares and deep links, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void afterTheSessionUpdatesTheDeviceTokenReachesTheServer() {
        AppTestSupport.startLoggedIn();
        List<Intent> started = new ArrayList<>();
        waitFor(() -> {
            // Each poll drains every recorded service start, since other services may start too,
            // and keeps only the registration ones.
            for (Intent next = shadowOf(app()).getNextStartedService(); next != null; next = shadowOf(app()).getNextStartedService()) {
                if (RegistrationIntentService.class.getName().equals(next.getComponent().getClassName())) {
                    started.add(next);
                }
            }
            return !started.isEmpty();
        });
        Intent registration = started.get(0);

        // Runs the recorded registration intent through the real service lifecycle.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Both parts must hold: the local flag that the token was sent, and the server's token set
        // containing the stored GCM_TOKEN.
        waitFor(() -> prefs.getBoolean("SENT_TOKEN_TO_SERVER", false)
                && ServerState.pushTokens().contains(prefs.getString("GCM_TOKEN", "")));
    }

    @Test
    public void eachPushMessageShowsANotificationThatOpensTheHomeScreen() throws Exception {
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // Notification ids are random: a third message when two of them clash.
        for (int mid = 7; shadowOf(manager).size() < 2; mid++) {
            Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                    .putExtra("from", app().getString(R.string.gcm_defaultSenderId))
                    .putExtra("message", "Gates open at six").putExtra("mid", String.valueOf(mid));
            // Checks that the manifest routes the receive action to the listener service before
            // running that service directly.
            assertEquals(MyGcmListenerService.class.getName(), app().getPackageManager().resolveService(message, 0).serviceInfo.name);
            Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        }

        Set<String> openedMids = new HashSet<>();
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            // Each notification's channel must exist in the manager, or it would not show on
            // Android O and later.
            assertNotNull(manager.getNotificationChannel(shown.getChannelId()));
            assertEquals(app().getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Gates open at six", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // Sending the content intent records a started activity. Its mid extra shows which
            // message the notification opens.
            shown.contentIntent.send();
            Intent opened = nextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            openedMids.add(opened.getStringExtra("mid"));
        }
        // Two distinct mids show that each notification opens the home screen with its own
        // message's id.
        assertEquals(2, openedMids.size());
    }

    @Test
    public void aTokenRefreshStartsTheRegistrationAgain() {
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app().getPackageName());
        assertEquals(MyInstanceIDListenerService.class.getName(), app().getPackageManager().resolveService(refresh, 0).serviceInfo.name);

        // A refresh does no registration itself; it only starts RegistrationIntentService, which
        // the next recorded service start shows.
        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);

        Intent registration = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
    }

    @Test
    public void sharingAHomeEventRecordsTheChosenAppOnTheServer() throws Exception {
        Activity main = AppTestSupport.startLoggedIn();
        ListView feed = main.findViewById(R.id.listview);
        // Finds an event row in the home feed and takes its SFEvent, so the server record can be
        // matched by eid.
        int row = feedRow(feed, "event", -1);
        SFEvent event = (SFEvent) ((SFHome) feed.getAdapter().getItem(row)).getModuleObject();
        AppTestSupport.click(feed.getAdapter().getView(row, null, feed).findViewById(R.id.actionBarShareButton));

        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The app the user picks in the chooser: the system fills in its component.
        IntentSender chosen = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sending the chooser's result sender with EXTRA_CHOSEN_COMPONENT is how the app learns
        // the picked package. The server must then hold the display name for that package.
        chosen.sendIntent(app(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler")), null, null);

        // The share counts only if the eid, the app name and the "event-details" source all match
        // in the same record.
        waitFor(() -> ServerState.shares().stream().anyMatch(s -> event.getEid().equals(s.get("eid").getAsString())
                && "Facebook".equals(s.get("sharedTo").getAsString())
                && "event-details".equals(s.get("source").getAsString())));
    }

    @Test
    public void aLinkOpensTheDeepLinkScreenWhichResolvesNowhereAndFinishes() {
        // BROWSABLE is the category a link opened from a browser carries, and it is needed for the
        // manifest's filter to match.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fanapp://events/101")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(SFDeepLinkActivity.class.getName(), target.activityInfo.name);
        List<Intent> outcomes = new ArrayList<>();
        // The receiver is registered before the screen is built, because the outcome broadcast is
        // sent while the screen starts.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcomes.add(intent);
            }
        }, new IntentFilter(DeepLinkHandler.ACTION));

        // setClassName launches the resolved activity explicitly with the same link data.
        Activity screen = build(link.setClassName(app(), target.activityInfo.name));

        assertTrue(screen.isFinishing());
        assertNull(nextStartedActivity());
        // The default true means only an explicit false from the handler passes, and the broadcast
        // also carries the link it failed on.
        assertFalse(outcomes.get(0).getBooleanExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, true));
        assertEquals("fanapp://events/101", outcomes.get(0).getStringExtra(DeepLinkHandler.EXTRA_URI));
    }
}
