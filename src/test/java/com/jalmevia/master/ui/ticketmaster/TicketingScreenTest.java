package com.jalmevia.master.ui.ticketmaster;

import static com.jalmevia.master.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The ticketing screen, started as the menu starts its tm_presence module: EXTRA_MODULE holds the
 * Gson JSON of the module from config.json.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketingScreenTest {

    private SFTicketmasterModule mModule;

    private SFTicketMasterActivity openScreen() throws Exception {
        try (InputStream in = app().getAssets().open("config.json")) {
            JSONArray modules = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("menu_config");
            for (int i = 0; i < modules.length(); i++) {
                if ("tm_presence".equals(modules.getJSONObject(i).getString("module_name"))) {
                    mModule = new Gson().fromJson(modules.getJSONObject(i).toString(), SFTicketmasterModule.class);
                }
            }
        }
        Intent intent = new Intent(app(), SFTicketMasterActivity.class);
        intent.putExtra(Constants.EXTRA_MODULE, new Gson().toJson(mModule));
        return AppTestSupport.build(intent);
    }

    private static View sdkView(SFTicketMasterActivity screen) {
        return ((ViewGroup) screen.findViewById(R.id.presenceSDKView)).getChildAt(0);
    }

    private static SFTicketMasterActivity signedIn(SFTicketMasterActivity screen) {
        sdkView(screen).performClick();
        AppTestSupport.waitFor(() -> sdkView(screen) instanceof RecyclerView);
        return screen;
    }

    @Test
    public void theScreenConfiguresTheSdkWithTheModuleAndShowsItsSignIn() throws Exception {
        SFTicketMasterActivity screen = openScreen();

        assertEquals(mModule.getConsumerKeyAndroid(), ConfigManager.getInstance(screen).getConsumerApiKey());
        assertEquals(mModule.getTeamName(), ConfigManager.getInstance(screen).getTeamDisplayName());
        Button signIn = (Button) sdkView(screen);
        assertEquals("Sign in as fan@example.com", signIn.getText().toString());
        assertEquals(Color.RED, ((ColorDrawable) signIn.getBackground()).getColor());
        assertEquals(View.GONE, screen.findViewById(R.id.logout).getVisibility());
    }

    @Test
    public void signingInShowsTheLogoutButtonAndTheAccountsEvents() throws Exception {
        SFTicketMasterActivity screen = signedIn(openScreen());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.logout).getVisibility());
        assertEquals(3, ((RecyclerView) sdkView(screen)).getAdapter().getItemCount());
        AppTestSupport.waitFor(() -> AppTestSupport.visibleTexts(screen).contains("Home Opener"));
        assertTrue(AppTestSupport.visibleTexts(screen).contains("4 tickets"));
    }

    @Test
    public void logOutAsksThenRestartsTheScreenSignedOut() throws Exception {
        SFTicketMasterActivity screen = signedIn(openScreen());

        screen.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppTestSupport.waitFor(screen::isFinishing);
        // told of the logout with nobody signed in, the screen asks for the host's sign-in again
        assertTrue(sdkView(screen) instanceof Button);
        SFTicketMasterActivity restarted = AppTestSupport.buildNext();
        assertEquals(View.GONE, restarted.findViewById(R.id.logout).getVisibility());
        assertTrue(sdkView(restarted) instanceof Button);
    }

    @Test
    public void aReportedLogoutGoesOnToTheEventListWhileAnAccountIsStillSignedIn() throws Exception {
        SFTicketMasterActivity screen = openScreen();
        TMLoginApi.getInstance(screen).federatedLogin.login(TMLoginApi.BackendName.HOST, "member@example.com");

        screen.onLogoutSuccessful(TMLoginApi.BackendName.ARCHTICS);

        assertEquals(1, ((RecyclerView) sdkView(screen)).getAdapter().getItemCount());
    }

    @Test
    public void backGoesToTheMainScreen() throws Exception {
        SFTicketMasterActivity screen = openScreen();

        screen.onBackPressed();

        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStartedActivity().getComponent().getClassName());
    }
}
