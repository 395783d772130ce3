package com.jalmevia.master.ui.components;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Told by SFFanCamCaptureView when a framed photo or a finished video is ready.
 */
public interface SFFanCamCaptureListener {
    void onCameraCapture(Bitmap bitmap);

    void onVideoCapture(File videoFile);
}
