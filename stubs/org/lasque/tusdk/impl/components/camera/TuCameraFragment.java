// Stand-in for the TuSdk SDK (org.lasque.tusdk, not served by any registry): its camera screen. It inflates the layout the options name and hands it to loadView; the
// camera behind it is the plain SelesVideoCamera (no device). With long-touch capture on, a long touch on the camera area hands the delegate a plain capture of
// the preview's size.
package org.lasque.tusdk.impl.components.camera;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.sources.SelesVideoCamera;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.impl.activity.TuFragment;

public class TuCameraFragment extends TuFragment {
    private int rootViewLayoutId;
    private SelesVideoCamera camera;
    private TuCameraFragmentDelegate delegate;
    private ViewGroup rootView;
    private boolean enableLongTouchCapture;

    public interface TuCameraFragmentDelegate {
        void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);

        boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result);

        void onTuAlbumDemand(TuCameraFragment fragment);

        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);
    }

    void setup(int rootViewLayoutId, CameraConfigs.CameraFacing facing, boolean enableLongTouchCapture) {
        this.rootViewLayoutId = rootViewLayoutId;
        this.enableLongTouchCapture = enableLongTouchCapture;
        camera = new SelesVideoCamera(facing);
    }

    public void setDelegate(TuCameraFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(rootViewLayoutId, container, false);
        loadView(rootView);
        camera.startCameraCapture();
        if (enableLongTouchCapture) {
            rootView.setOnLongClickListener(v -> {
                TuSdkResult result = new TuSdkResult();
                result.image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
                delegate.onTuCameraFragmentCapturedAsync(this, result);
                delegate.onTuCameraFragmentCaptured(this, result);
                return true;
            });
        }
        return rootView;
    }

    protected void loadView(ViewGroup view) {
    }

    public View getViewById(int id) {
        return rootView.findViewById(id);
    }

    /** The flash button of the SDK's camera layout (id lsq_flashButton). */
    public View getFlashButton() {
        return getViewById(getResources().getIdentifier("lsq_flashButton", "id", getContext().getPackageName()));
    }

    public SelesVideoCamera getCamera() {
        return camera;
    }

    public void hubDismissRightNow() {
        TuSdk.messageHub().dismissRightNow();
    }
}
