// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): its message hub, over Toast.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

public class TuSdkMessageHub {
    private Toast status;

    /** Shows a lasting status message (e.g. while something loads) until it is replaced or dismissed. */
    public void setStatus(Context context, int textId) {
        dismissRightNow();
        status = Toast.makeText(context, textId, Toast.LENGTH_LONG);
        status.show();
    }

    public void showSuccess(Context context, int textId) {
        dismissRightNow();
        Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
    }

    public void dismissRightNow() {
        if (status != null) {
            status.cancel();
            status = null;
        }
    }
}
