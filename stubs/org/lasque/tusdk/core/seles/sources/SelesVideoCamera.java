// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the camera behind its camera screen. Plain: there is no camera device here; it keeps the state the
// screen sets (capturing, front-camera mirroring).
package org.lasque.tusdk.core.seles.sources;

import org.lasque.tusdk.core.utils.hardware.CameraConfigs;

public class SelesVideoCamera {
    private final CameraConfigs.CameraFacing facing;
    private boolean capturing;
    private boolean mirrorFrontFacing = true;

    public SelesVideoCamera(CameraConfigs.CameraFacing facing) {
        this.facing = facing;
    }

    public void startCameraCapture() {
        capturing = true;
    }

    public void setHorizontallyMirrorFrontFacingCamera(boolean mirror) {
        mirrorFrontFacing = mirror;
    }
}
