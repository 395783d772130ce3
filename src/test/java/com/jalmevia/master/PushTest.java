package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.airbnb.deeplinkdispatch.DeepLinkHandler;
import com.jalmevia.master.util.MyInstanceIDListenerService;
import com.jalmevia.master.util.RegistrationIntentService;
import com.jalmevia.master.util.SFUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerState;

/** Push registration and messages, token refresh, recorded shares and deep links, through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aLinkOpensTheDeepLinkScreenWhichResolvesNowhereAndFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("fanapp://events/101")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(SFDeepLinkActivity.class.getName(), target.activityInfo.name);
        List<Intent> outcomes = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                outcomes.add(intent);
            }
        }, new IntentFilter(DeepLinkHandler.ACTION));

        Activity screen = build(link.setClassName(app(), target.activityInfo.name));

        assertTrue(screen.isFinishing());
        assertNull(nextStartedActivity());
        assertFalse(outcomes.get(0).getBooleanExtra(DeepLinkHandler.EXTRA_SUCCESSFUL, true));
        assertEquals("fanapp://events/101", outcomes.get(0).getStringExtra(DeepLinkHandler.EXTRA_URI));
    }

    @Test
    public void share() throws Exception {
        AppTestSupport.logIn();
        Intent chooser = SFUtils.getShareIntent(app(), "Events", "Come along", "101");
        IntentSender sender = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        sender.sendIntent(app(), 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.facebook.katana", "com.facebook.ShareActivity")), null, null);
        waitFor(() -> ServerState.shares().stream().anyMatch(s -> "101".equals(s.get("eid").getAsString())
                && "Facebook".equals(s.get("sharedTo").getAsString())));
    }

    @Test
    public void aTokenRefreshStartsTheRegistrationAgain() {
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app().getPackageName());
        assertEquals(MyInstanceIDListenerService.class.getName(), app().getPackageManager().resolveService(refresh, 0).serviceInfo.name);

        Robolectric.buildService(MyInstanceIDListenerService.class, refresh).create().startCommand(0, 1);

        Intent registration = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());
    }
}
