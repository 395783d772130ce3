/*
 * Square camera preview that captures photos with a frame graphic drawn on top, and records videos
 * that stop on their own after ten seconds. init inflates the layout, binds the camera and frame
 * views, and registers a camera listener. A captured photo arrives in onImage, is combined with
 * the frame view's bitmap, and goes to the listener set through setOnFanCamCaptureListener.
 * captureVideo starts a progress animation and a recording to a fixed file, and schedules a stop
 * after 10000 ms. stopVideo stops early and cancels that scheduled stop. The recorded file reaches
 * the listener through the recording's own callback.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.util.SFUtils;
import com.wonderkiln.camerakit.CameraKitError;
import com.wonderkiln.camerakit.CameraKitEvent;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitEventListener;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraKitVideo;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;

public class SFFanCamCaptureView extends LinearLayout {

    // Member variables
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Every recording targets the same path in external storage.
     */
    private File mVideoFile;

    /**
     * Kept so stopVideo can cancel the pending automatic stop.
     */
    private Runnable videoRunnable;

    private SFRecordingCircleAngleAnimation mRecordingCircleAnimation;

    private SFFanCamCaptureListener mListener;
    private SFFanCamCaptureListener mVideoListener;

    // Views
    CameraView mCameraView;

    SFFanCamFrameView mFrameView;

    // Main Constructors for xml inflation
    public SFFanCamCaptureView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFFanCamCaptureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }
    public SFFanCamCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    // Initial Setup
    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_capture, this, true);
        ButterKnife.bind(this);

        // Starts with no listener, so photos or videos captured before one is set are dropped by
        // the null checks.
        mListener = null;

        mFrameView.updateFrameOptions();

        mCameraView.addCameraKitListener(new CameraKitEventListener() {
            @Override
            public void onEvent(CameraKitEvent cameraKitEvent) {

            }

            @Override
            public void onError(CameraKitError cameraKitError) {

            }

            @Override
            public void onImage(CameraKitImage cameraKitImage) {
                Bitmap bitmap = cameraKitImage.getBitmap();

                // Without a listener the captured photo is discarded.
                if (mListener != null)
                    mListener.onCameraCapture(overlayCapturedImage(bitmap));
            }

            @Override
            public void onVideo(CameraKitVideo cameraKitVideo) {
                // The recording's own callback in captureVideo hands the file on.
                Log.d("testing-tag",""+cameraKitVideo.getVideoFile());
            }
        });
    }

    public void setOnFanCamCaptureListener(SFFanCamCaptureListener listener) {
        mListener = listener;
    }

    public ViewPager getFrameViewPager() {
        return mFrameView.getFanCamFrameViewPager();
    }

    private void updateFanCamFrame() {
        mFrameView.updateFanCamFrame("art");
    }

    public CameraView getCameraView() {
        return mCameraView;
    }

    public void captureImage() {
        mCameraView.captureImage();
    }

    public void captureVideo(SFRecordingCircleView recordingCircleView) {
        // The animation gets 360 and a 10000 ms duration, the same span as the automatic stop
        // posted below.
        mRecordingCircleAnimation = new SFRecordingCircleAngleAnimation(recordingCircleView, 360);
        mRecordingCircleAnimation.setDuration(10000);
        recordingCircleView.startAnimation(mRecordingCircleAnimation);
        mVideoFile = new File(Environment.getExternalStorageDirectory(), "video.mp4");
        mCameraView.captureVideo(mVideoFile, new CameraKitEventCallback<CameraKitVideo>() {
            @Override
            public void callback(CameraKitVideo video) {
                Log.d("captureVideo", "captureVideo " + video.getVideoFile().getAbsolutePath());
                if (mListener != null)
                    mListener.onVideoCapture(video.getVideoFile());
            }
        });
        // Stop recording automatically after 10 seconds
        videoRunnable = new Runnable() {
            @Override
            public void run() {
                mCameraView.stopVideo();
            }
        };
        // postDelayed runs the stop on the UI thread after 10 s unless stopVideo removes it first.
        mCameraView.postDelayed(videoRunnable, 10000);
    }

    /**
     * Removing the runnable matters because a later captureVideo replaces videoRunnable. An old
     * pending stop left in the queue could otherwise cut that new recording short.
     */
    public void stopVideo() {
        mCameraView.stopVideo();
        if (videoRunnable != null)
            mCameraView.removeCallbacks(videoRunnable);
    }

    // Layout managment for square aspect ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measure runs first so the width is known, and the height is then forced to
        // match it. For example, a view 1080 px wide measures 1080 x 1080.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newDimension = getMeasuredWidth();
        setMeasuredDimension(newDimension, newDimension);

        // Resize the frame view to match
        mFrameView.getLayoutParams().height = newDimension;
    }

    // Image manipulation
    public Bitmap overlayCapturedImage(Bitmap bitmap) {

        // Capture the frame view
        final Bitmap frameBitmap = mFrameView.getCanvasBitmap();

        return overlay(bitmap, frameBitmap);
    }

    /**
     * The output is width x width. A 1080 x 1440 photo gives a 1080 x 1080 bitmap holding the
     * photo's top part, with the frame drawn from the same top-left corner without scaling.
     */
    private Bitmap overlay(Bitmap bitmap, Bitmap overlayBitmap) {
        SFUtils.dp2px(mContext, 200);
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), bitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
        if (overlayBitmap != null)
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        return bmOverlay;
    }
}
