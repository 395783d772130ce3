// Stand-in for CameraKit's (com.wonderkiln:camerakit, not served) camera event: the app only names the type.
package com.wonderkiln.camerakit;

public class CameraKitEvent {
}
