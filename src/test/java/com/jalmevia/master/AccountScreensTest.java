/*
 * Robolectric tests that drive the login, register, forgot-password and network-list activities
 * through their views. AppTestSupport starts the screens, clicks, builds the next started activity
 * and waits on asynchronous replies. The tests then check toasts, dialogs, activity results and
 * what SFPreferences holds afterwards. The server values they assert come from the backend
 * AppTestSupport talks to: nid "100" with 15 modules, nid "200" with sso "1", a 403 for a wrong
 * password and a 409 for a repeated username.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.account.SFTutorialActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.SFPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, forgot password and choosing a network, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Sets the text directly on the EditText, so no key events or keyboard are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logInChecksFieldsRefusesAWrongPasswordAndStoresTheSession() {
        Activity login = AppTestSupport.start();
        // Each empty-field check shows a local toast before any request, so the toast can be read
        // right after the click.
        click(login, R.id.loginButton);
        assertEquals("Please enter a username.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.usernameEditText, "fan");
        click(login, R.id.loginButton);
        assertEquals("Please enter a password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.passwordEditText, "wrong");
        click(login, R.id.loginButton);
        // The wrong password is refused by the server, so the test waits for the toast instead of
        // reading it at once, then checks that no user was stored.
        waitFor(() -> "An error has occurred with status code: 403".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SFPreferences.getCurrentUser(app()));

        // Index 0 of the returned array holds the username, which is checked against the stored
        // user below.
        String[] user = AppTestSupport.logIn(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user[0], SFPreferences.getCurrentUser(app()).getUsername());
        assertNotNull(SFPreferences.getLoginKey(app()));
        // After login the stored network is nid "100", and its module list read back through
        // getCurrentNetwork has 15 entries.
        assertEquals("100", SFPreferences.getCurrentNetwork(app()).getNid());
        assertEquals(15, SFPreferences.getCurrentNetwork(app()).getNetworkInfo().getModules().size());
    }

    @Test
    public void registerAsksForEveryFieldThenCreatesAndLogsInTheUser() {
        Activity login = AppTestSupport.start();
        click(login, R.id.registerButton);
        Activity register = buildNext();
        LinearLayout meta = register.findViewById(R.id.metaFieldsLayout);
        // This network asks for one extra meta field, named "Class" in the later toast.
        assertEquals(1, meta.getChildCount());

        click(register, R.id.registerButton);
        assertEquals("Please provide a email address.", ShadowToast.getTextOfLatestToast());
        // A time-based suffix keeps the username new on each run, since the server refuses a
        // repeated one (see the 409 below).
        String name = "newfan" + System.nanoTime() % 100000;
        field(register.findViewById(R.id.emailRegisterView)).setText(name + "@example.org");
        field(register.findViewById(R.id.usernameRegisterView)).setText(name);
        field(register.findViewById(R.id.passwordRegisterView)).setText("secret");
        click(register, R.id.registerButton);
        // The meta field is checked only after email, username and password are filled in.
        assertEquals("Please enter a Class.", ShadowToast.getTextOfLatestToast());
        field(meta.getChildAt(0)).setText("2027");
        click(register, R.id.registerButton);
        // Registration finishes the screen with RESULT_OK and stores the new user.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals(name, SFPreferences.getCurrentUser(app()).getUsername());
        // A second register with another email but the same username is refused with 409.
        assertEquals(409, AppTestSupport.http("POST", "/8.0/register", "email=x" + name + "@example.org&user=" + name + "&pass=secret", null));

        click(register, R.id.helpButton);
        Intent chooser = AppTestSupport.nextStartedActivity();
        // The help button starts a chooser; the intent it wraps is a mail draft built with
        // ACTION_SENDTO and one recipient.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("info@fanapp.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void aNewUserRegistersOnANetworkPickedAtTheStartAndReachesTheTutorial() {
        // With no stored network, the main screen opens the network list first.
        Activity main = AppTestSupport.startWithoutConfig();
        Activity networks = buildNext();
        ListView list = networks.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Position 1 in the unfiltered list stores nid "100", as checked at the end.
        list.performItemClick(null, 1, 0);
        // Hands control back from the network list to main; the next started activity is then the
        // login screen.
        AppTestSupport.returnTo(networks, main);
        Activity login = buildNext();
        click(login, R.id.registerButton);
        Activity register = buildNext();
        String name = "pickedfan" + System.nanoTime() % 100000;
        field(register.findViewById(R.id.emailRegisterView)).setText(name + "@example.org");
        field(register.findViewById(R.id.usernameRegisterView)).setText(name);
        field(register.findViewById(R.id.passwordRegisterView)).setText("secret");
        click(register, R.id.registerButton);
        waitFor(register::isFinishing);
        AppTestSupport.returnTo(register, login);
        waitFor(login::isFinishing);
        AppTestSupport.returnTo(login, main);

        assertEquals("100", SFPreferences.getCurrentNetwork(app()).getNid());
        assertEquals(name, SFPreferences.getCurrentUser(app()).getUsername());
        // For a newly registered user, the main screen starts the tutorial next.
        assertEquals(SFTutorialActivity.class.getName(), AppTestSupport.nextStartedActivity().getComponent().getClassName());
    }

    private static EditText field(android.view.View registerFieldView) {
        return registerFieldView.findViewById(R.id.registerEditText);
    }

    @Test
    public void forgotPasswordChecksTheEmailAndShowsTheServersMessage() {
        String[] user = AppTestSupport.registerUser();
        Activity login = AppTestSupport.start();
        click(login, R.id.forgotPasswordButton);
        Activity forgot = buildNext();
        click(forgot, R.id.forgotPasswordButton);
        assertEquals("Please enter an email address.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forgotPasswordEditText, "not-an-email");
        click(forgot, R.id.forgotPasswordButton);
        // A non-empty but malformed address is refused locally with a second toast.
        assertEquals("Please provide a valid email address.", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forgotPasswordEditText, user[0] + "@example.org");
        click(forgot, R.id.forgotPasswordButton);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("We sent a link to reset your password to " + user[0] + "@example.org.",
                shadowOf(dialog).getMessage().toString());
        // Back to the login screen while a second request is out: its reply shows nothing on the
        // closed screen.
        forgot.findViewById(R.id.forgotPasswordButton).performClick();
        AppTestSupport.returnTo(forgot, login);
        AppTestSupport.settle();
        // assertSame shows that no new dialog appeared for the second request after the screen
        // closed.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void networksListNarrowsAsTheUserTypesAndATapStoresTheNetwork() {
        Activity networks = build(new Intent(app(), SFNetworksActivity.class));
        ListView list = networks.findViewById(android.R.id.list);
        // The unfiltered list has 5 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        type(networks, R.id.searchEditText, "zzz");
        // Example: "zzz" leaves 1 row and "owl" leaves 2; each count is awaited rather than read
        // at once.
        waitFor(() -> list.getAdapter().getCount() == 1);
        type(networks, R.id.searchEditText, "owl");
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Position 1 in the "owl" list is the network with nid "200" and sso "1"; the tap stores
        // it, sets RESULT_OK and finishes the screen.
        list.performItemClick(null, 1, 0);
        SFNetwork network = SFPreferences.getCurrentNetwork(app());
        assertEquals("200", network.getNid());
        assertEquals("1", network.getNetworkInfo().getSso());
        assertTrue(networks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(networks).getResultCode());
    }
}
