// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the multi-function photo editor.
// Plain: it shows no editing screen; showComponent() hands the image back unchanged to the delegate on the main
// thread, as the editor does when the user completes it without changes.
package org.lasque.tusdk.impl.components;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuEditMultipleComponent extends TuSdkComponent {
    private Bitmap image;

    public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(activity, delegate);
    }

    public TuEditMultipleComponent setImage(Bitmap image) {
        this.image = image;
        return this;
    }

    public TuEditMultipleComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        // The flag is ignored here; the real editor uses it to close itself when done.
        return this;
    }

    @Override
    public TuEditMultipleComponent showComponent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (delegate != null) {
                TuSdkResult result = new TuSdkResult();
                result.image = image;
                delegate.onComponentFinished(result, null, null);
            }
        });
        return this;
    }
}
