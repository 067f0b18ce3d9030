// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): the entry that creates its components.
package org.lasque.tusdk;

import android.app.Activity;

import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.modules.components.TuSdkComponent;

public class TuSdkGeeV1 {

    public static TuEditMultipleComponent editMultipleCommponent(Activity activity,
            TuSdkComponent.TuSdkComponentDelegate delegate) {
        return new TuEditMultipleComponent(activity, delegate);
    }
}
