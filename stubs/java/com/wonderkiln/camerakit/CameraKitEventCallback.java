// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) one-shot capture callback.
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T extends CameraKitEvent> {
    void callback(T event);
}
