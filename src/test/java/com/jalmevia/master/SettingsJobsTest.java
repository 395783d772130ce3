/*
 * Robolectric tests for the settings screen, which is reached from the own profile's menu, and for
 * the screens it opens: bonus points, feedback, invite friends, FAQ and log out. Each test chains
 * ownProfile, then settings, then a sub-screen built with buildNext. returnTo hands results back
 * up the chain, so the profile reacts by finishing on log out or by reloading points. Toasts and
 * dialogs are read through Robolectric shadows. The invite screen reads contacts from the nested
 * Contacts provider, which is registered under the contacts authority before that screen starts.
 */
package com.jalmevia.master;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.awaitDialogMessage;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.returnTo;
import static com.jalmevia.master.AppTestSupport.text;
import static com.jalmevia.master.AppTestSupport.visibleTexts;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static com.jalmevia.master.ProfileJobsTest.ownProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmevia.master.ui.account.SFLoginActivity;
import com.jalmevia.master.ui.misc.SFFindFriendsActivity;
import com.jalmevia.master.ui.settings.SFBonusPointsActivity;
import com.jalmevia.master.ui.settings.SFFeedbackActivity;
import com.jalmevia.master.ui.settings.SFInviteFriendsActivity;
import com.jalmevia.master.util.Constants;
import com.jalmevia.master.util.SFPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings (from the own profile's menu), bonus points, feedback, FAQ, invite friends and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static Activity settings(Activity profile) {
        // The settings screen is a menu item on the profile, and the click only records the
        // started intent for buildNext.
        shadowOf(profile).clickMenuItem(R.id.action_settings);
        return buildNext();
    }

    @Test
    public void settingsOpenEachScreenAndLogOutClosesTheProfile() {
        Activity profile = ownProfile();
        Activity settings = settings(profile);
        assertEquals("v1.0", text(settings, R.id.appVersionTextView));
        // The start installed config.json's one network (app type 1): no switching networks.
        assertEquals(View.GONE, settings.findViewById(R.id.settingsSwitchNetworksContainer).getVisibility());
        // The two arrays are paired by index: button i must start screen i. Only the started class
        // is checked, and the screens are not built.
        int[] buttons = {R.id.settingsBonusPointsButton, R.id.settingsInviteFriendsButton, R.id.settingsFindFriendsButton,
                R.id.settingsFeedbackButton};
        Class<?>[] screens = {SFBonusPointsActivity.class, SFInviteFriendsActivity.class, SFFindFriendsActivity.class,
                SFFeedbackActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(settings, buttons[i]);
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }
        click(settings, R.id.settingsAdminButton);
        // The admin button opens the network's admin page in a web view instead of starting a
        // screen.
        assertEquals("https://app.example", AppTestSupport.openedWebUrl());

        click(settings, R.id.settingsLogOutButton);
        // Log out sets a result code, clears the stored user and the session, and starts the login
        // screen. The profile finishes only once returnTo hands it that result.
        assertEquals(Constants.RESULT_CODE_USER_LOGGED_OUT, shadowOf(settings).getResultCode());
        assertNull(SFPreferences.getCurrentUser(app()));
        assertFalse(SFApplication.getSessionManager().isLoggedIn(true));
        assertEquals(SFLoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        returnTo(settings, profile);
        assertTrue(profile.isFinishing());
    }

    @Test
    public void aPromoCodeAddsItsPointsOnceAndTheProfileReloadsThem() {
        Activity profile = ownProfile();
        Activity settings = settings(profile);
        click(settings, R.id.settingsBonusPointsButton);
        Activity bonus = buildNext();
        click(bonus, R.id.submitButton);
        // An empty code is rejected locally with a toast.
        assertEquals("Please enter a promo code.", ShadowToast.getTextOfLatestToast());
        ((EditText) bonus.findViewById(R.id.promoCodeEditText)).setText("welcome");
        click(bonus, R.id.submitButton);
        assertEquals("Promo code accepted: +50 points (Welcome bonus).", awaitDialogMessage());
        // The dialog's OK click posts its work to the main looper, which must be idled before the
        // bonus screen shows as finishing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bonus.isFinishing());
        returnTo(bonus, settings);
        settings.onBackPressed();
        // Backing out of settings after a redeemed code yields RESULT_OK, and that result makes
        // the profile reload: 100 points plus 50 gives 150.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        returnTo(settings, profile);
        waitFor(() -> "150 Pts".equals(text(profile, R.id.profilePointsButton)));

        // The reset clears the earlier dialog, so the next dialog message read comes from the
        // second attempt.
        ShadowAlertDialog.reset();
        Activity again = build(new Intent(app(), SFBonusPointsActivity.class));
        ((EditText) again.findViewById(R.id.promoCodeEditText)).setText("WELCOME");
        click(again, R.id.submitButton);
        assertEquals("You have already used this promo code.", awaitDialogMessage());
        // A rejected code keeps the bonus screen open so another can be tried.
        assertFalse(again.isFinishing());
    }

    @Test
    public void feedbackNeedsContentThenIsSentAndTheServersMessageShown() {
        Activity settings = settings(ownProfile());
        click(settings, R.id.settingsFeedbackButton);
        Activity feedback = buildNext();
        click(feedback, R.id.submitButton);
        // Empty content is refused with a toast before anything is sent.
        assertEquals("Please enter content.", ShadowToast.getTextOfLatestToast());
        EditText content = feedback.findViewById(R.id.feedbackEditText);
        content.setText("More home games on the calendar, please.");
        click(feedback, R.id.submitButton);
        assertEquals("We appreciate your feedback!", ShadowToast.getTextOfLatestToast());
        // The pattern accepts any feedback number the server assigns, so the test does not depend
        // on how many were sent before.
        assertTrue(awaitDialogMessage().matches("Thank you! Your feedback \\(#\\d+\\) was sent to the club\\."));
        // The field is cleared after a successful send.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void faqListsTheQuestionsAndATapShowsTheAnswer() {
        Activity faq = AppTestSupport.openMenuModule(AppTestSupport.startLoggedIn(), "faq");
        assertEquals("FAQ", ((AppCompatActivity) faq).getSupportActionBar().getTitle());
        ListView list = faq.findViewById(android.R.id.list);
        // The list fills asynchronously from the server, so the test waits until all five rows are
        // there.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View first = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, first.findViewById(R.id.faqContentTextView).getVisibility());
        list.performItemClick(first, 1, 0);
        // Binding again with the old row as convertView shows the state after the click: the
        // answer hidden before is now visible.
        first = list.getAdapter().getView(1, first, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.faqContentTextView).getVisibility());
        assertTrue(visibleTexts(faq).contains("How do I earn points?"));
    }

    @Test
    public void inviteFriendsListsTheContactsThatHaveAPhoneNumber() {
        // The provider and the contacts permission must be in place before the invite screen
        // starts and queries them.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity settings = settings(ownProfile());
        click(settings, R.id.settingsInviteFriendsButton);
        Activity invite = buildNext();
        ListView list = invite.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(visibleTexts(invite).containsAll(List.of("Ann Marie Lee", "Bob")));
        // A contact without a phone number gets no row.
        assertFalse(visibleTexts(invite).contains("No Phone"));
    }

    /** The device's address book: three contacts, two with a phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each person is id, display name, has-phone flag, phone number; null means no number.
         */
        private static final Object[][] PEOPLE = {{"1", "Ann Marie Lee", "1", "555-123-4567"}, {"2", "Bob", "1", "+1 555 000 1111"}, {"3", "No Phone", "0", null}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries under the Phone content URI are phone lookups, and any other query lists the
            // contacts. Rows fill the caller's projection by position, so a contact query must ask
            // for three columns (id, name, has-phone) and a phone query for one column. A phone
            // query also needs args[0] to be the contact id it matches.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] person : PEOPLE) {
                if (!phones) {
                    cursor.addRow(new Object[] {person[0], person[1], person[2]});
                } else if (person[0].equals(args[0]) && person[3] != null) {
                    cursor.addRow(new Object[] {person[3]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The screen only reads contacts, so the type and write calls answer with null or zero
            // rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
