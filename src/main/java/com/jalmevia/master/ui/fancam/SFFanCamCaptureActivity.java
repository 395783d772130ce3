/*
 * Runs the camera capture screen: the camera preview starts in onResume and stops in onPause, a
 * tap on the capture button takes a photo, and holding it records video until the finger lifts or
 * the gesture is cancelled. Captures come back through mFanCamCaptureListener. A photo bitmap is
 * written to a folder on shared external storage and then the photo edit screen is opened with
 * that file's path. A video file goes straight to the video edit screen. The long-click and touch
 * handlers share isCameraButtonLongPressed, and saveImageToExternalStorage must set
 * mCurrentPhotoPath before editCapturedImage reads it.
 */
package com.jalmevia.master.ui.fancam;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.CirclePageIndicator;
import com.jalmevia.master.ui.components.SFFanCamCaptureListener;
import com.jalmevia.master.ui.components.SFFanCamCaptureView;
import com.jalmevia.master.ui.components.SFRecordingCircleView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SFFanCamCaptureActivity extends SFBaseActivity {

    /**
     * Joined to the external storage root and then to APP_THUMBNAIL_PATH_SD_CARD with no separator
     * added, so the trailing slash is needed: root + "/FanCamImages/" + "thumbnails" gives
     * "<root>/FanCamImages/thumbnails".
     */
    public static final String APP_PATH_SD_CARD = "/FanCamImages/";
    public static final String APP_THUMBNAIL_PATH_SD_CARD = "thumbnails";

    @BindView(R.id.framePageIndicator)CirclePageIndicator mFramePageIndicator;
    @BindView(R.id.captureView) SFFanCamCaptureView mCaptureView;
    @BindView(R.id.flashImageView) ImageView mFlashImageView;
    @BindView(R.id.recordingCircle) SFRecordingCircleView mRecordingCircleView;

    /**
     * Set by a long press and cleared on release, so only a release that follows a long press
     * stops a recording.
     */
    private boolean isCameraButtonLongPressed = false;

    /**
     * Path of the most recently written photo, set by saveImageToExternalStorage and
     * createImageFile and read by editCapturedImage.
     */
    private String mCurrentPhotoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fan_cam_capture);
        // Must run before the bound fields are used, since the listener and page indicator setup
        // below dereference them.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor(android.R.color.black, android.R.color.black);
        checkExternalStorageWritePermission();

        mCaptureView.setOnFanCamCaptureListener(mFanCamCaptureListener);
        updateFanCamFramePagingDots();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground. It is started here and
        // stopped in onPause before super is called.
        mCaptureView.getCameraView().start();
    }

    @Override
    protected void onPause() {
        mCaptureView.getCameraView().stop();
        super.onPause();
    }

    private void updateFanCamFramePagingDots() {
        mFramePageIndicator.setFillColor(Color.parseColor("#CCFFFFFF"));
        mFramePageIndicator.setPageColor(Color.parseColor("#66FFFFFF"));
        mFramePageIndicator.setStrokeWidth(0);
        mFramePageIndicator.setCentered(true);
        mFramePageIndicator.setSnap(true);

        // Links the dots to the capture view's frame pager so the highlighted dot follows the
        // selected frame.
        mFramePageIndicator.setViewPager(mCaptureView.getFrameViewPager());

        mFramePageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkExternalStorageWritePermission() {
        // Request the storage write permission unless it is granted.
        if (ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Uses request code 1. The answer arrives in onRequestPermissionsResult, which only
            // passes it to the superclass.
            ActivityCompat.requestPermissions(mActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    @OnClick(R.id.captureButton)
    public void captureButtonClicked(View view) {
        mCaptureView.captureImage();
    }

    @OnLongClick(R.id.captureButton)
    public boolean captureButtonLongClicked(View v) {
        isCameraButtonLongPressed = true;
        mCaptureView.captureVideo(mRecordingCircleView);
        // Returning true consumes the long press, so the click listener does not also fire and
        // take a photo when the finger lifts.
        return true;
    }

    @OnTouch(R.id.captureButton)
    public boolean captureButtonTouched(View v, MotionEvent event) {
        // Feeding the event to the view keeps its own press, click and long-click detection
        // running alongside this listener.
        v.onTouchEvent(event);
        // Recording is stopped only on ACTION_UP or ACTION_CANCEL after a long press, so a plain
        // tap never calls stopVideo.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && isCameraButtonLongPressed) {
            isCameraButtonLongPressed = false;
            mRecordingCircleView.clearAnimation();
            mRecordingCircleView.resetRecordingButton();
            mCaptureView.stopVideo();
        }
        // Returning false leaves the event unconsumed by this listener.
        return false;
    }

    private SFFanCamCaptureListener mFanCamCaptureListener = new SFFanCamCaptureListener() {
        @Override
        public void onCameraCapture(Bitmap bitmap) {
            // The edit screen opens only after a successful save, because it reads the path that
            // the save stores.
            if (saveImageToExternalStorage(bitmap)) {
                editCapturedImage(bitmap);
            }
        }

        @Override
        public void onVideoCapture(File videoFile) {
            editCapturedVideo(videoFile);
        }
    };


    private void editCapturedImage(Bitmap bitmap) {
        Intent intent = new Intent(mContext, SFFanCamPhotoEditActivity.class);
        intent.putExtra("capturedImageFilePath", mCurrentPhotoPath);
        startActivity(intent);
    }


    private void editCapturedVideo(File videoFile) {
        // A null file means no video was produced, so no edit screen opens.
        if (videoFile == null) {
            return;
        }

        Intent intent = new Intent(mContext, SFFanCamVideoEditActivity.class);
        intent.putExtra("capturedVideoFilePath", videoFile.getAbsolutePath());
        startActivity(intent);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Writes the bitmap under the shared external storage folder, adds it to the media store and
     * records its path. Returns false and logs on any exception.
     */
    private boolean saveImageToExternalStorage(Bitmap image) {
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD + APP_THUMBNAIL_PATH_SD_CARD;
        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, the stream
                // creation below throws and the method returns false.
                dir.mkdirs();
            }
            OutputStream fOutputStream = null;
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Names resolve to the second, so two photos saved in the same second map to one file.
            // createNewFile then leaves the existing file in place, and the stream overwrites its
            // content.
            File file = new File(fullPath, "JPEG_" + timeStamp + ".jpg");
            file.createNewFile();
            fOutputStream = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG quality setting.
                image.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                fOutputStream.flush();
            } finally {
                // The close in finally runs even when compress or flush throws. That exception
                // then reaches the outer catch and the method returns false.
                fOutputStream.close();
            }
            // The written file is the photo the edit screen opens, whether or not the gallery
            // copy below succeeds.
            mCurrentPhotoPath = file.getAbsolutePath();
            // The file name is used as both the title and the description of the media store
            // entry.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            Log.d("mCurrentPhotoPath", mCurrentPhotoPath);
            return true;

        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }

    @OnClick(R.id.toggleFlashView)
    public void toggleFlashButtonClicked(View view) {
        // 0 = flash off, 1 = flash on
        if (mCaptureView.getCameraView().getFlash() == 0) {
            mCaptureView.getCameraView().setFlash(1);
            // The icon is swapped together with the flash mode so it always shows the new state.
            mFlashImageView.setBackgroundResource(R.drawable.ic_flash_on);
        } else {
            mCaptureView.getCameraView().setFlash(0);
            mFlashImageView.setBackgroundResource(R.drawable.ic_flash_off);
        }
    }

    @OnClick(R.id.toggleCameraView)
    public void toggleCameraButtonClicked(View view) {
        // 0 = back camera, 1 = front camera
        if (mCaptureView.getCameraView().getFacing() == 0) {
            mCaptureView.getCameraView().setFacing(1);
        } else {
            mCaptureView.getCameraView().setFacing(0);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar up button closes the screen in the same way as the back button.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }
}
