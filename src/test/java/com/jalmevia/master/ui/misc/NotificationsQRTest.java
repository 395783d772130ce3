/*
 * Tests the notifications opened from the nav bar, the QR scanner module and the gameday QR code
 * screen. The notification test follows the badge count from start, through the list and a detail
 * screen, and back to MainActivity. The scanner test feeds decoded text straight into the camera
 * view and reads the dialog the server's answer produces. The gameday helper goes through a first
 * start without config: it searches and picks a network, then registers and logs in a new user
 * with the given profile meta, and the QR tests read back that user's ID.
 */
package com.jalmevia.master.ui.misc;

import static com.jalmevia.master.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalmevia.master.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import qrcamera.QRCameraView;

/** Notifications from the nav bar, the gameday QR code and the QR reader from the menu. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsQRTest {

    @Test
    public void notificationsAreListedMarkedReadAndTheBadgeIsResetOnReturn() {
        Activity main = startLoggedIn();
        TextView badge = main.findViewById(R.id.badgeTextView);
        // The badge count loads from the server after start, so the test waits for it.
        waitFor(() -> badge.getText().toString().equals("3"));

        main.findViewById(R.id.notificationsButton).performClick();
        Activity notifications = buildNext();
        ListView list = notifications.findViewById(android.R.id.list);
        // The screen also sets RESULT_OK with a result intent, which MainActivity receives when
        // the list is closed.
        waitFor(() -> list.getAdapter() != null && shadowOf(notifications).getResultCode() == Activity.RESULT_OK);
        assertNotNull(shadowOf(notifications).getResultIntent());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Game day! Hawks vs Owls tonight.", ((TextView) row.findViewById(R.id.notificationContentTextView)).getText().toString());

        // Position 2 opens the second notification; a null view is enough because only the
        // position is used.
        list.performItemClick(null, 2, 0);
        Activity details = buildNext();
        LinearLayout layout = details.findViewById(R.id.notificationDetailsViewContainer);
        // The detail container is filled asynchronously and holds two children once loaded.
        waitFor(() -> layout.getChildCount() == 2);
        assertTrue(visibleTexts(details).containsAll(List.of("New fan poll: best game-day snack?", "Best game-day snack?", "Popcorn")));

        notifications.finish();
        // returnTo hands the list's result back to MainActivity, which then shows a count of 0 and
        // hides the badge.
        returnTo(notifications, main);
        assertEquals("0", badge.getText().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.badgeContainerView).getVisibility());
    }

    @Test
    public void theQrReaderPostsEachDecodedCodeAndShowsTheServersAnswer() {
        Activity main = startLoggedIn();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity scanner = openMenuModule(main, "qr_reader");
        assertTrue(scanner instanceof SFQRScannerActivity);
        QRCameraView camera = scanner.findViewById(R.id.qrCameraView);

        // decoded passes text in as if the camera had read it from a code.
        camera.decoded("ARENA-GATE-1");
        assertEquals("Welcome to Riverside Arena! +25 points", awaitDialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Idling after dismiss lets the dismissal handlers run before the next scan.
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the recorded dialogs makes awaitDialogMessage wait for the new dialog instead
        // of returning the first one.
        ShadowAlertDialog.reset();
        camera.decoded("ARENA-GATE-1");
        assertEquals("You have already scanned this code.", awaitDialogMessage());
    }

    /**
     * MainActivity after the start without config.json, the gameday network 259 picked on the
     * networks screen, and a log-in there of a new user of it with that profile meta.
     */
    private static Activity gamedayHome(String metaJson) {
        Activity main = startWithoutConfig();
        Activity networks = buildNext();
        ListView list = networks.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        ((EditText) networks.findViewById(R.id.searchEditText)).setText("Bison");
        // The search text narrows the list to 2 entries, and position 1 is then picked.
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 0);
        returnTo(networks, main); // MainActivity then shows the login screen
        Activity login = buildNext();
        logIn(login, registerUser("259", metaJson));
        return afterLogIn(login, main);
    }

    @Test
    public void theGamedayLinkShowsTheUsersIdAsAQrCode() throws Exception {
        Activity qr = openMenuModule(gamedayHome("{\"Student ID#\":\"w1234567\"}"), "external_link");
        assertTrue(qr instanceof SFQRCodeActivity);
        // The meta ID "w1234567" is shown as "81234567": the leading w becomes 8 and the digits
        // are kept.
        assertEquals("81234567", ((TextView) qr.findViewById(R.id.qrCodeTextView)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // The bitmap's pixels are binarized and decoded with ZXing; decode throws if no QR code is
        // found, so this proves the image encodes the shown ID.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("81234567", new QRCodeReader().decode(image).getText());
        assertNull(dialogMessage());
    }

    @Test
    public void withoutAnIdTheGamedayLinkAsksForOneAndCloses() {
        Activity qr = openMenuModule(gamedayHome("{}"), "external_link");
        assertEquals("Please fill out your profile with a valid W number to use this feature.", dialogMessage());
        // Pressing the positive button and idling the main looper lets its click handler run, and
        // that handler closes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(qr.isFinishing());
    }
}
