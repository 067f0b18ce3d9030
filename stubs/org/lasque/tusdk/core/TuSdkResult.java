// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the result a component hands back.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

public class TuSdkResult {
    public Bitmap image;
}
