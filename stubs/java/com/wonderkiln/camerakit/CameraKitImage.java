// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) captured photo.
package com.wonderkiln.camerakit;

import android.graphics.Bitmap;

public class CameraKitImage extends CameraKitEvent {

    private final Bitmap mBitmap;

    public CameraKitImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
