// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): a component started from an
// Activity that reports to its delegate when it finishes.
package org.lasque.tusdk.modules.components;

import android.app.Activity;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

public abstract class TuSdkComponent {

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    protected final Activity activity;
    protected final TuSdkComponentDelegate delegate;

    protected TuSdkComponent(Activity activity, TuSdkComponentDelegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
    }

    public abstract TuSdkComponent showComponent();
}
