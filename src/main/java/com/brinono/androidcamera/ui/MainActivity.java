/*
 * Hosts the SDK camera. On create it shows an initialising status, starts loading filters (with a
 * success message when done), and adds a front-facing camera fragment built from options naming
 * CameraFragment as the component class and layout. As the fragment's delegate, it restarts the
 * preview after each capture and forwards captured bitmaps to the OnCaptureImage listener that
 * CameraFragment registers.
 */
package com.brinono.androidcamera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.fragment.CameraFragment;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.tusdk.FilterManager;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;

public class MainActivity extends AppCompatActivity implements TuCameraFragment.TuCameraFragmentDelegate {
    private TuCameraFragment mCameraFragment;
    /**
     * Set by CameraFragment.loadView. Until then it is null, and captures are not forwarded.
     */
    private OnCaptureImage mOnCaptureImage;
    private Context mContext;

    /**
     * 滤镜信息加载监听
     */
    private FilterManager.FilterManagerDelegate mFilterManagerDelegate = new FilterManager.FilterManagerDelegate() {
        @Override
        public void onFilterManagerInited(FilterManager manager) {
            // Replaces the initialising status that initView set.
            TuSdk.messageHub().showSuccess(MainActivity.this, R.string.lsq_inited);
        }
    };

    public void setmOnCaptureImage(OnCaptureImage mOnCaptureImage) {
        this.mOnCaptureImage = mOnCaptureImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        initView();
    }

    private void initView() {
        TuSdk.messageHub().setStatus(this, R.string.lsq_initing);
        // Filter loading finishes asynchronously and reports back through mFilterManagerDelegate.
        TuSdk.checkFilterManager(mFilterManagerDelegate);
        showSample(this);
    }

    public void showSample(Activity activity) {
        // Returns early on a null activity or when CameraHelper.showAlertIfNotSupportCamera
        // returns true. In either case no fragment is added.
        if (activity == null || CameraHelper.showAlertIfNotSupportCamera(activity)) return;
        TuCameraOption option = new TuCameraOption();
        // These two settings must agree: CameraFragment.loadView looks up ids that exist in this
        // layout.
        option.setComponentClazz(CameraFragment.class);
        option.setRootViewLayoutId(CameraFragment.getLayoutId());
        option.setSaveToAlbum(true);
        option.setDisplayAlbumPoster(true);
        option.setAvPostion(CameraConfigs.CameraFacing.Front);

        /**
         *
         * 滤镜
         */
        // 启用 滤镜支持
        option.setEnableFilters(true);
        // 在滤镜列表显示默认滤镜
        option.setShowFilterDefault(true);
        // 是否支持调节滤镜参数
        option.setEnableFilterConfig(false);
        // 是否保存最后一次选择的滤镜
        option.setSaveLastFilter(true);
        // 自动选择分组的第一个滤镜
        option.setAutoSelectGroupDefaultFilter(true);
        // 是否显示最后选择的滤镜
        option.setEnableFiltersHistory(true);
        // 是否启用在线滤镜
        option.setEnableOnlineFilter(true);
        // 允许显示滤镜副标题
        option.setDisplayFiltersSubtitles(true);

        // 禁用拍照音效
        option.setDisableCaptureSound(true);
        // 自动释放组件
        option.setAutoReleaseAfterCaptured(true);
        // 启用长按拍摄
        option.setEnableLongTouchCapture(true);
        // 禁用对焦提示音效
        option.setDisableFocusBeep(true);
        // 启用人脸识别功能
        option.enableFaceDetection = true;
        // fragment() builds the camera fragment from these options. This activity becomes its
        // delegate before it is added.
        mCameraFragment = option.fragment();
        mCameraFragment.setDelegate(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added under its class name as the tag, into the container view of activity_main.
        transaction.add(R.id.container, mCameraFragment, mCameraFragment.getClass().getName());
        transaction.commit();
    }

    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        tuCameraFragment.hubDismissRightNow();
        //restore preview after captured.
        tuCameraFragment.getCamera().startCameraCapture();
    }

    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment tuCameraFragment, TuSdkResult tuSdkResult) {
        // Forwarding is skipped when no listener is registered or when the result carries no
        // bitmap.
        if (mOnCaptureImage != null && tuSdkResult.image != null) {
            mOnCaptureImage.onCaptured(tuSdkResult.image);
        }
        return false;
    }

    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {

    }

    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {

    }

    /**
     * CameraFragment implements this to show each captured bitmap as its album thumbnail.
     */
    public interface OnCaptureImage {
        void onCaptured(Bitmap bitmap);
    }
}
