/*
 * Robolectric tests of the fan cam module with native graphics, so photos, drawing and stickers
 * have real pixels to check. Helpers press action bar items by title, send one- and two-finger
 * touches, and read the latest dialog and its list. startedActivities drains the queue of started
 * intents. Gallery stands in for the device's image library and answers every query with the one
 * file path in its static field. The tests follow fan cams from the home feed to the viewer,
 * through the add dialog, through capture, editing, upload and the profile gallery, and through
 * video recording.
 */
package com.jalmevia.master.ui.fancam;

import static com.jalmevia.master.AppTestSupport.app;
import static com.jalmevia.master.AppTestSupport.build;
import static com.jalmevia.master.AppTestSupport.buildNext;
import static com.jalmevia.master.AppTestSupport.click;
import static com.jalmevia.master.AppTestSupport.feedRow;
import static com.jalmevia.master.AppTestSupport.find;
import static com.jalmevia.master.AppTestSupport.nextStartedActivity;
import static com.jalmevia.master.AppTestSupport.openMenuModule;
import static com.jalmevia.master.AppTestSupport.openedWebUrl;
import static com.jalmevia.master.AppTestSupport.returnTo;
import static com.jalmevia.master.AppTestSupport.startLoggedIn;
import static com.jalmevia.master.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFFanCam;
import com.jalmevia.master.ui.components.SFArtView;
import com.jalmevia.master.ui.components.SFDrawingView;
import com.jalmevia.master.ui.components.SFFanCamView;
import com.jalmevia.master.ui.components.SFUserFanCamView;
import com.jalmevia.master.ui.components.WrappingGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Fan cams from the program's start; native graphics so that drawing and photos have real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FanCamTest {

    private static void tapMenu(Activity activity, String title) {
        // Only menu items shown as action views are searched; an item kept in the overflow throws
        // the AssertionError below.
        for (ActionMenuItemView item : find(activity, ActionMenuItemView.class)) {
            if (title.contentEquals(item.getItemData().getTitle())) {
                click(item);
                return;
            }
        }
        throw new AssertionError("No menu item " + title);
    }

    private static void touch(View view, int action, float x, float y) {
        // Each touch is one pointer, with the same down and event time and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** One finger held on (x, y), a second one 40 px away circling it clockwise up to the angle. */
    private static void twist(View view, float x, float y, int degrees) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        long t = SystemClock.uptimeMillis();
        // The angle goes up in steps of 10 up to the limit. For 90 that means step 0 sends the two
        // downs and steps 10 to 90 send nine moves.
        for (int step = 0; step <= degrees; step += 10) {
            double a = Math.toRadians(step);
            at[0].x = x;
            at[0].y = y;
            // The second finger stays on a 40 px circle around (x, y): at 0° it is at (x+40, y)
            // and at 90° at (x, y+40). With screen y pointing down, that is clockwise.
            at[1].x = x + (float) (40 * Math.cos(a));
            at[1].y = y + (float) (40 * Math.sin(a));
            if (step == 0) {
                // ACTION_DOWN carries a pointer count of 1, so only the first finger's entry is
                // used.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
                // The second finger's index, 1, is packed into the action bits of POINTER_DOWN.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            } else {
                // Each move's event time is step milliseconds after the down.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + step, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(int item) {
        ListView items = ((AlertDialog) dialog()).getListView();
        // The click passes the item's view, its position and the position again as its id.
        items.performItemClick(items.getChildAt(item), item, item);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static Activity fanCamModule(Activity main) {
        Activity feed = openMenuModule(main, "fancam");
        waitFor(() -> !find(feed, SFFanCamView.class).isEmpty());
        return feed;
    }

    private static Activity capture() {
        // The storage permission is granted before the screen is built, so capture goes ahead
        // without asking.
        shadowOf(app()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        return build(new Intent(app(), SFFanCamCaptureActivity.class));
    }

    private static List<Intent> startedActivities() {
        List<Intent> started = new ArrayList<>();
        // Draining the queue until it returns null leaves it empty, so the next call sees only
        // newly started activities.
        for (Intent next = nextStartedActivity(); next != null; next = nextStartedActivity()) started.add(next);
        return started;
    }

    /** A home feed fan cam opens the fan cam screen on its viewer; the feed's cells open it too, with like, share and flag. */
    @Test
    public void homeRowAndFeedCellsOpenTheViewer() {
        Activity main = startLoggedIn();
        ListView home = main.findViewById(R.id.listview);
        home.performItemClick(null, feedRow(home, "fancam", -1), 0);
        Activity feed = buildNext();
        // Opening the feed from the home row also starts the viewer straight away.
        assertEquals(SFFanCamViewerActivity.class.getName(), className(nextStartedActivity()));

        waitFor(() -> !find(feed, SFFanCamView.class).isEmpty());
        click(find(feed, SFFanCamView.class).get(0));
        Intent open = nextStartedActivity();
        // EXTRA_FAN_CAM carries the fan cam as JSON, decoded with Gson here for its hvalue.
        SFFanCam fanCam = new com.google.gson.Gson().fromJson(open.getStringExtra("EXTRA_FAN_CAM"), SFFanCam.class);
        Activity viewer = build(open);
        assertEquals(1, find(viewer, SFFanCamView.class).size());
        click(viewer.findViewById(R.id.actionBarShareButton));
        assertEquals(Intent.ACTION_CHOOSER, nextStartedActivity().getAction());
        click(viewer.findViewById(R.id.actionBarFlagButton));
        assertTrue(dialog().isShowing());
        // The positive button confirms the flag.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        click(viewer.findViewById(R.id.actionBarLikeButton));
        // Clearing the stored hearts makes the check below depend on the hearts the reopened
        // module loads.
        SFApplication.getDataManager().setFanCamHearts(null);
        fanCamModule(main);
        assertTrue(SFApplication.getDataManager().isFanCamHearted(fanCam.getHvalue()));
    }

    /** The menu's module shows its ad banner; the add item offers the library (a picked image opens the editor) and the camera. */
    @Test
    public void addOffersLibraryAndCamera() throws Exception {
        Activity feed = fanCamModule(startLoggedIn());
        click(feed.findViewById(R.id.adImageView));
        assertEquals("http://example.org/sponsors/pizza", openedWebUrl());
        tapMenu(feed, "Add Fan Cam");
        assertEquals("Add Fan Cam", shadowOf((AlertDialog) dialog()).getTitle().toString());
        // Item 1 of the add dialog is the camera, which opens the capture screen.
        pick(1);
        assertEquals(SFFanCamCaptureActivity.class.getName(), className(nextStartedActivity()));

        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The path is set before the provider is registered and queried, and Gallery returns it as
        // the image's DATA.
        Gallery.path = new File(app().getCacheDir(), "picked.png").getPath();
        try (FileOutputStream out = new FileOutputStream(Gallery.path)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registering the provider under "gallery.test" lets the content URI below resolve to
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        tapMenu(feed, "Add Fan Cam");
        pick(0);
        Intent library = nextStartedActivity();
        assertEquals(Intent.ACTION_PICK, library.getAction());
        // The picked URI is handed to the feed as the library's result; the editor's path extra
        // proves the feed turned the URI into the file path through Gallery.
        shadowOf(feed).receiveResult(library, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.test/images/1")));
        Intent edit = nextStartedActivity();
        assertEquals(SFFanCamPhotoEditActivity.class.getName(), className(edit));
        assertEquals(Gallery.path, edit.getStringExtra("capturedImageFilePath"));
    }

    /** The device's image collection: one row whose DATA column is the picked file. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static so that the test and the provider instance Robolectric creates share
         * one value.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Each query returns one row with this path, whatever the uri, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Writes are ignored: insert returns null, while delete and update change no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Camera photo with a frame, then text, drawing and a sticker from the picker; DONE flattens each, UPLOAD
     * sends the photo for approval, and the profile's gallery lists it.
     */
    @Test
    public void captureEditUploadAndGallery() throws Exception {
        Activity main = startLoggedIn();
        fanCamModule(main);
        Activity capture = capture();
        click(capture.findViewById(R.id.toggleFlashView));
        click(capture.findViewById(R.id.toggleCameraView));
        ((ViewPager) capture.findViewById(R.id.fanCamFrameViewPager)).setCurrentItem(1); // the art frame
        // Advancing the main looper by a second lets the frame change and other delayed work
        // finish before the shot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(capture.findViewById(R.id.captureButton));
        Activity edit = buildNext();
        Bitmap photo = BitmapFactory.decodeFile(edit.getIntent().getStringExtra("capturedImageFilePath"));
        // The captured photo is square.
        assertEquals(photo.getWidth(), photo.getHeight());
        assertEquals(0xFF8E24AA, photo.getPixel(5, photo.getHeight() - 5)); // the art frame's band

        click(edit.findViewById(R.id.toggleTypeView));
        ((TextView) edit.findViewById(R.id.type_edit_text)).setText("Go Hawks");
        tapMenu(edit, "DONE");
        click(edit.findViewById(R.id.toggleDrawView));
        // The third palette colour is red, as the pixel check below confirms.
        click(((ViewGroup) edit.findViewById(R.id.colorPaletteContainer)).getChildAt(2));
        SFDrawingView drawing = edit.findViewById(R.id.drawingView);
        touch(drawing, MotionEvent.ACTION_DOWN, 10, 10);
        touch(drawing, MotionEvent.ACTION_MOVE, 60, 10);
        // The stroke from (10,10) to (60,10) passes through (30,10).
        assertEquals(Color.RED, drawing.getCanvasBitmap().getPixel(30, 10));
        click(edit.findViewById(R.id.toggleEraserView));
        touch(drawing, MotionEvent.ACTION_DOWN, 30, 10);
        // One eraser touch at (30,10) makes that pixel fully transparent.
        assertEquals(Color.TRANSPARENT, drawing.getCanvasBitmap().getPixel(30, 10));
        click(edit.findViewById(R.id.togglePenView));
        touch(drawing, MotionEvent.ACTION_MOVE, 60, 40);
        tapMenu(edit, "DONE");

        click(edit.findViewById(R.id.toggleStickerView));
        Activity stickers = buildNext();
        WrappingGridView grid = find(stickers, WrappingGridView.class).get(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        returnTo(stickers, edit);
        SFArtView sticker = edit.findViewById(R.id.artView);
        // The sticker is ready once its pixel at (4,4) is opaque, meaning it was drawn at the
        // canvas origin.
        waitFor(() -> Color.alpha(sticker.getCanvasBitmap().getPixel(4, 4)) == 255);
        touch(sticker, MotionEvent.ACTION_DOWN, 4, 4);
        touch(sticker, MotionEvent.ACTION_MOVE, 104, 104);
        shadowOf(Looper.getMainLooper()).idle(); // dragged 100 px down and right
        assertEquals(0, Color.alpha(sticker.getCanvasBitmap().getPixel(4, 4)));
        assertEquals(255, Color.alpha(sticker.getCanvasBitmap().getPixel(101, 101)));
        twist(sticker, 108, 108, 90); // turned about its centre, so its corner moves off (101, 101)
        assertEquals(0, Color.alpha(sticker.getCanvasBitmap().getPixel(101, 101)));
        // The turn keeps the sticker's centre at (108,108) covered.
        assertEquals(255, Color.alpha(sticker.getCanvasBitmap().getPixel(108, 108)));
        tapMenu(edit, "DONE");

        tapMenu(edit, "UPLOAD");
        // The upload is done when a dialog says the photo is waiting for approval.
        waitFor(() -> dialog().isShowing() && dialog().findViewById(android.R.id.message) != null
                && ((TextView) dialog().findViewById(android.R.id.message)).getText().toString().contains("waiting to be approved"));
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming that dialog closes the editor.
        assertTrue(edit.isFinishing());

        Activity profile = openMenuModule(main, "account");
        // The profile's fan cam area opens the user's own gallery.
        click(profile.findViewById(R.id.fanCamContainerView));
        Activity gallery = buildNext();
        waitFor(() -> !find(gallery, SFUserFanCamView.class).isEmpty());
        click(find(gallery, SFUserFanCamView.class).get(0));
        Activity viewer = buildNext();
        // "orig" in the viewer's fan cam JSON is the address of the uploaded original, downloaded
        // below.
        String orig = new JSONObject(viewer.getIntent().getStringExtra("EXTRA_FAN_CAM")).getString("orig");
        try (InputStream in = new URL(orig).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            // The uploaded image is as wide as the drawing view and still shows the frame's band
            // colour.
            assertEquals(drawing.getWidth(), uploaded.getWidth());
            assertEquals(0xFF8E24AA, uploaded.getPixel(5, uploaded.getHeight() - 5));
        }
    }

    /** Holding records a video that the preview plays looping and muted. */
    @Test
    public void holdRecordsVideoForThePreview() {
        View button = capture().findViewById(R.id.captureButton);
        button.performLongClick();
        // The long click starts recording and the ACTION_UP ends it.
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        Activity preview = buildNext();
        VideoView video = preview.findViewById(R.id.fanCamVideoView);
        // The preview's video URI is a file path, and that file must not be empty.
        assertTrue(new File(shadowOf(video).getVideoURIString()).length() > 0);
        MediaPlayer player = new MediaPlayer();
        // The prepared callback is run by hand with a fresh MediaPlayer, to check that it sets
        // looping and zero volume.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        // The left volume must be exactly 0.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertTrue(video.isPlaying());
    }

    /** One recording opens one preview, whether it is released early or stops at 10 s. */
    @Test
    public void oneVideoHandOffPerRecording() {
        View button = capture().findViewById(R.id.captureButton);
        button.performLongClick();
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        // Releasing early has to start exactly one activity.
        assertEquals(1, startedActivities().size());

        button.performLongClick();
        // Idling 10 seconds lets the recording reach its time limit before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<Intent> started = startedActivities();
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        started.addAll(startedActivities());
        // Activities started at the limit and after the late release are counted together: there
        // must be exactly one, the video editor.
        assertEquals(1, started.size());
        assertEquals(SFFanCamVideoEditActivity.class.getName(), className(started.get(0)));
    }
}
