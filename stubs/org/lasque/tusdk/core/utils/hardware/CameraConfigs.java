// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): camera settings.
package org.lasque.tusdk.core.utils.hardware;

public class CameraConfigs {
    public enum CameraFacing { Back, Front }
}
