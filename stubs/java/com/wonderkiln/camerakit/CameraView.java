// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) camera preview view. No machine
// here has a camera: the preview is a plain colour, a photo is a frame of the preview's size in the
// colour of the chosen lens, and a recording is a file written when it stops. Results reach the
// one-shot callback and the listeners on the main thread, as the library delivers them.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    private static final int BACK_LENS_COLOR = Color.rgb(46, 125, 50);
    private static final int FRONT_LENS_COLOR = Color.rgb(21, 101, 192);
    // An MP4 file type box: what a recording begins with.
    private static final byte[] MP4_HEADER = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm',
            0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final List<CameraKitEventListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mFacing;
    private int mFlash;
    private File mVideoFile;
    private CameraKitEventCallback<CameraKitVideo> mVideoCallback;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        setBackgroundColor(lensColor());
    }

    public void stop() {
        setBackgroundColor(Color.DKGRAY);
    }

    public int getFacing() {
        return mFacing;
    }

    public void setFacing(int facing) {
        mFacing = facing;
        setBackgroundColor(lensColor());
    }

    public int getFlash() {
        return mFlash;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    public void captureImage() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(lensColor());
        final CameraKitImage image = new CameraKitImage(bitmap);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraKitEventListener listener : mListeners) listener.onImage(image);
            }
        });
    }

    public void captureVideo(File videoFile, CameraKitEventCallback<CameraKitVideo> callback) {
        mVideoFile = videoFile;
        mVideoCallback = callback;
    }

    /** Ends the recording in progress, if any, and hands its file on once. */
    public void stopVideo() {
        if (mVideoFile == null) return;
        final File file = mVideoFile;
        final CameraKitEventCallback<CameraKitVideo> callback = mVideoCallback;
        mVideoFile = null;
        mVideoCallback = null;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(MP4_HEADER);
        } catch (IOException e) {
            for (CameraKitEventListener listener : mListeners) listener.onError(new CameraKitError());
            return;
        }
        final CameraKitVideo video = new CameraKitVideo(file);
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.callback(video);
                for (CameraKitEventListener listener : mListeners) listener.onVideo(video);
            }
        });
    }

    private int lensColor() {
        return mFacing == 1 ? FRONT_LENS_COLOR : BACK_LENS_COLOR;
    }
}
