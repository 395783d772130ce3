/*
 * Robolectric tests that drive two sign-in paths end to end against the stub server. The SSO test
 * picks a network, lets the login screen hand off to the web login, and then posts that page's
 * form itself. The Location of the server's redirect is fed to the web view client, which finishes
 * the web login and saves a login key. The Facebook test injects a fake Facebook profile through a
 * system property and signs in through facebookLogin three times. The app's session, preferences
 * and the server's accounts carry over between those calls, which is what the uid comparisons
 * depend on.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.returnTo;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.facebook.login.LoginManager;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.account.SFSSOLoginActivity;
import com.jalmevia.master.ui.network.SFNetworksActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Single sign-on through the network's web login, and the Facebook sign-in from the register screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void anSsoNetworksLoginScreenOpensTheWebLoginWhoseLoginKeyLogsTheUserIn() throws Exception {
        Activity networks = build(new Intent(app(), SFNetworksActivity.class));
        ListView list = networks.findViewById(android.R.id.list);
        // The click at position 2 is only meaningful once the list holds its full five rows, so
        // the test polls for that exact count rather than just a set adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // The row chosen here decides the network, and the URL asserted below checks that choice
        // as nid=200.
        list.performItemClick(null, 2, 0);
        Activity login = build(new Intent(app(), SFLoginActivity.class));
        // buildNext builds whatever the login screen started; for this network it has to be the
        // web login.
        Activity sso = buildNext();
        assertTrue(sso instanceof SFSSOLoginActivity);
        // The web view is read as the first child of the content root, so the SSO screen is
        // expected to use it as its whole content view.
        WebView web = (WebView) ((ViewGroup) sso.findViewById(android.R.id.content)).getChildAt(0);
        String base = System.getProperty(StubServer.BASE_URL_PROPERTY);
        assertEquals(base + "/8.0/sso/login?nid=200", shadowOf(web).getLastLoadedUrl());

        // The page's form, posted as the web view would; the server answers with the page that ends the login.
        HttpURLConnection post = (HttpURLConnection) new URL(base + "/8.0/sso/login").openConnection();
        // Redirects are turned off so that the 302 and its Location header can be read instead of
        // being followed.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("nid=200&user=owlfan&pass=hoot".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, post.getResponseCode());
        String done = post.getHeaderField("Location");
        // Calling onPageStarted with the redirect target stands in for the web view beginning to
        // load it, which is the point where the SSO screen ends the login.
        shadowOf(web).getWebViewClient().onPageStarted(web, done, null);

        assertTrue(sso.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sso).getResultCode());
        // The key saved in preferences must be the same one the server put at the end of the
        // redirect URL.
        assertTrue(done.endsWith("login_key=" + SFPreferences.getLoginKey(app())));
        // The app's secure service then checks with the server that the saved key belongs to
        // owlfan.
        assertTrue(SFApiUtils.getSecureService(app()).checkLogin().execute().body().string().contains("\"username\":\"owlfan\""));
        // Passing the SSO result back makes the login screen finish as well.
        returnTo(sso, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void theRegisterScreensFacebookButtonSignsInEachFacebookUserToItsOwnAccount() throws Exception {
        // nanoTime keeps the Facebook ids unique, so accounts the server made for earlier runs
        // can't match.
        String id = "fb" + System.nanoTime();
        try {
            String first = facebookLogin(id, "Fiona").getUid();
            // Logging out between calls makes each facebookLogin start from a signed-out app.
            SFApplication.getSessionManager().logOut();
            SFUser other = facebookLogin(id + "b", "Bram");
            // A different Facebook id has to give a different account.
            assertNotEquals(first, other.getUid());
            SFApplication.getSessionManager().logOut();
            SFUser again = facebookLogin(id, "Fiona");
            // Signing in again with the first id has to return the same account, not a new one.
            assertEquals(first, again.getUid());
            assertEquals("Fiona Facebook", again.getName());
            // Only the prefix of the generated username is checked.
            assertTrue(again.getUsername().startsWith("fiona"));
        } finally {
            // Clearing the property in finally keeps the fake profile from reaching later tests,
            // even when an assertion throws.
            System.clearProperty(LoginManager.USER_SETTING);
        }
    }

    private static SFUser facebookLogin(String id, String firstName) {
        // The JSON is built by concatenation, so id and firstName must not contain quotes; the
        // email is derived from the id.
        System.setProperty(LoginManager.USER_SETTING, "{\"id\":\"" + id + "\",\"name\":\"" + firstName + " Facebook\",\"first_name\":\""
                + firstName + "\",\"last_name\":\"Facebook\",\"email\":\"" + id + "@example.org\"}");
        Activity login = AppTestSupport.loginScreen();
        click(login, R.id.registerButton);
        Activity register = buildNext();
        click(register, R.id.facebookButton);
        // The register screen reports a Facebook registration by its result code, and returnTo
        // hands that result to the login screen, which must then finish with RESULT_OK.
        assertEquals(Constants.RESULT_CODE_FACEBOOK_REGISTERED, shadowOf(register).getResultCode());
        returnTo(register, login);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return SFPreferences.getCurrentUser(app());
    }
}
