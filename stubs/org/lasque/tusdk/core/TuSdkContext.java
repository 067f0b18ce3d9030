// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): its context helpers. dip2px works
// without TuSdk.init, from the display density.
package org.lasque.tusdk.core;

import android.content.res.Resources;

public class TuSdkContext {

    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
