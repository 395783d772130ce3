// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) camera error event: the app only names the type.
package com.wonderkiln.camerakit;

public class CameraKitError extends CameraKitEvent {
}
