// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) finished recording.
package com.wonderkiln.camerakit;

import java.io.File;

public class CameraKitVideo extends CameraKitEvent {

    private final File mVideoFile;

    public CameraKitVideo(File videoFile) {
        mVideoFile = videoFile;
    }

    public File getVideoFile() {
        return mVideoFile;
    }
}
