/*
 * Robolectric tests of SFTicketMasterActivity, opened from the main menu's tm_presence module,
 * together with the ticketing SDK's classes it hosts. Which state the screen is in is read from
 * the one view the SDK puts in the presenceSDKView container: a Button while signed out and a
 * RecyclerView of events once signed in. openScreen also parses the module from the start intent
 * into mModule, so assertions can compare the SDK's configuration with what the screen was given.
 * The tests cover configuration, sign-in, logout after confirmation, a logout reported for one
 * backend while another is still signed in, and going back to the main screen.
 */
package com.jalmevia.master.ui.ticketmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.google.gson.Gson;
import com.jalmevia.master.AppTestSupport;
import com.jalmevia.master.MainActivity;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFTicketmasterModule;
import com.jalmevia.master.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ticketing screen, opened from the main menu's tm_presence module.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketingScreenTest {

    /**
     * Set only by openScreen, so it is null in a test that has not called openScreen yet.
     */
    private SFTicketmasterModule mModule;

    /** The main menu's tm_presence module; its EXTRA_MODULE is the module as config.json gives it. */
    private SFTicketMasterActivity openScreen() {
        SFTicketMasterActivity screen = (SFTicketMasterActivity) AppTestSupport.openMenuModule(AppTestSupport.startLoggedIn(), "tm_presence");
        // The module is parsed from the same extra that started the screen, so comparing against
        // it checks that the screen passed those values on to the SDK.
        mModule = new Gson().fromJson(screen.getIntent().getStringExtra(Constants.EXTRA_MODULE), SFTicketmasterModule.class);
        return screen;
    }

    private static View sdkView(SFTicketMasterActivity screen) {
        // PresenceSDK.show empties the container before adding its single view, so the first child
        // is always the view currently shown.
        return ((ViewGroup) screen.findViewById(R.id.presenceSDKView)).getChildAt(0);
    }

    private static SFTicketMasterActivity signedIn(SFTicketMasterActivity screen) {
        // Clicking the sign-in button signs in the HOST account and swaps the button for the event
        // list; the test waits for that swap.
        sdkView(screen).performClick();
        AppTestSupport.waitFor(() -> sdkView(screen) instanceof RecyclerView);
        return screen;
    }

    @Test
    public void theScreenConfiguresTheSdkWithTheModuleAndShowsItsSignIn() {
        SFTicketMasterActivity screen = openScreen();

        // getInstance builds a new ConfigManager each time over the same preferences, so this
        // reads whatever setConfig wrote.
        assertEquals(mModule.getConsumerKeyAndroid(), ConfigManager.getInstance(screen).getConsumerApiKey());
        assertEquals(mModule.getTeamName(), ConfigManager.getInstance(screen).getTeamDisplayName());
        Button signIn = (Button) sdkView(screen);
        assertEquals("Sign in as fan@example.com", signIn.getText().toString());
        // Red, not the SDK's default blue, shows that the screen's branding colour reached the
        // sign-in button.
        assertEquals(Color.RED, ((ColorDrawable) signIn.getBackground()).getColor());
        assertEquals(View.GONE, screen.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void signingInShowsTheLogoutButtonAndTheAccountsEvents() {
        SFTicketMasterActivity screen = signedIn(openScreen());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.logout).getVisibility());
        // Three events are listed for the default account.
        assertEquals(3, ((RecyclerView) sdkView(screen)).getAdapter().getItemCount());
        // Event names appear only once the rows are bound, so the test waits for them before
        // asserting.
        AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(screen).contains("Home Opener"));
        assertTrue(AppTestSupport.visibleTexts(screen).contains("4 tickets"));
    }

    @Test
    public void logOutAsksThenRestartsTheScreenSignedOut() {
        SFTicketMasterActivity screen = signedIn(openScreen());

        screen.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppTestSupport.waitFor(screen::isFinishing);
        // told of the logout with nobody signed in, the screen asks for the host's sign-in again
        assertTrue(sdkView(screen) instanceof Button);
        // The screen finishes itself and starts again, and buildNext gives the new instance, which
        // should be signed out as well.
        SFTicketMasterActivity restarted = AppTestSupport.buildNext();
        assertEquals(View.GONE, restarted.findViewById(R.id.logout).getVisibility());
        assertTrue(sdkView(restarted) instanceof Button);
    }

    @Test
    public void aReportedLogoutGoesOnToTheEventListWhileAnAccountIsStillSignedIn() {
        SFTicketMasterActivity screen = openScreen();
        // The HOST account is signed in directly through the login API, without the sign-in
        // button.
        TMLoginApi.getInstance(screen).federatedLogin.login(TMLoginApi.BackendName.HOST, "member@example.com");

        // The listener is called as the SDK would call it after an ARCHTICS logout; because HOST
        // is still signed in, the screen shows that account's events, one in total.
        screen.onLogoutSuccessful(TMLoginApi.BackendName.ARCHTICS);

        assertEquals(1, ((RecyclerView) sdkView(screen)).getAdapter().getItemCount());
    }

    @Test
    public void backGoesToTheMainScreen() throws Exception {
        SFTicketMasterActivity screen = openScreen();

        screen.onBackPressed();

        ComponentName main = AppTestSupport.nextStartedActivity().getComponent();
        assertEquals(MainActivity.class.getName(), main.getClassName());
        // Starting it brings back the one main screen and clears what lies above it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, AppTestSupport.app().getPackageManager().getActivityInfo(main, 0).launchMode);
    }
}
