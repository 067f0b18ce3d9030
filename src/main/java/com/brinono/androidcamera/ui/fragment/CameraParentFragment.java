/*
 * Adapts TuSdk's TuCameraFragment to the app: it supplies a fixed custom layout, forwards captured
 * images to the hosting MainActivity, resumes preview after a capture, and sets the output image
 * orientation from the camera's mirror flags. It implements the fragment delegate callbacks,
 * leaving status, success and error ones empty. Subclasses share recordLayout, camera and
 * mainActivity; mainActivity is set here in onAttach, the others by subclasses.
 */
package com.brinono.androidcamera.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.activity.MainActivity;
import com.brinono.androidcamera.utils.view.ViewStateManager;
import com.brinono.common.widget.RecordRelativeLayout;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.seles.sources.SelesStillCameraInterface;
import org.lasque.tusdk.core.seles.sources.SelesVideoCamera;
import org.lasque.tusdk.core.utils.hardware.InterfaceOrientation;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraInterface;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFilterView;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;

//基于 TuSdk 相机的父类
public abstract class CameraParentFragment extends TuCameraFragment implements TuCameraFragment.TuCameraFragmentDelegate{

    protected RecordRelativeLayout recordLayout;
    /**
     * Null until a subclass sets it, as CameraFragment does in toggleMirror; while null,
     * onOrientationChanged does nothing.
     */
    protected SelesVideoCamera camera;
    protected MainActivity mainActivity;

    @Override
    public void handleSwitchButton()
    {
        super.handleSwitchButton();

        // Runs after super has switched lenses so ViewStateManager sees the new camera.
        ViewStateManager.getInstance().onCameraSwitched();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The cast requires the host to be a MainActivity; any other activity throws
        // ClassCastException here.
        mainActivity=(MainActivity) activity;
    }

    @Override
    protected void onCameraStateChangedImpl(TuSdkStillCameraInterface camera, TuSdkStillCameraAdapter.CameraState state) {
        if (state == TuSdkStillCameraAdapter.CameraState.StateCaptured)//拍照进行中
        {
            hubStatus(getResString("lsq_carema_image_process"));
        }
        else if (state == TuSdkStillCameraAdapter.CameraState.StateStarted)//相机初始化完成
        {
            showViewIn(getStartingView(), false);//隐藏准备中视图

            showViewIn(getFlashView(),false);//隐藏闪光灯视图

            canSaveFile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id must be set before super.onCreateView inflates the root view.
        setRootViewLayoutId(getLayoutId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onGroupFilterHidden(TuCameraFilterView groupView)
    {
        super.onGroupFilterHidden(groupView);

        // Brings the activity bars back once the filter panel closes.
        mainActivity.setBarsVisibility(View.VISIBLE);//显示底部和顶部栏
    }

    @Override
    public void onOrientationChanged(InterfaceOrientation interfaceOrientation) {
        // 判断屏幕方向
        if (interfaceOrientation == null) return;

        // 获取相机实例
        if(camera==null)
            return;

        // 根据镜像状态设置输出方向
        if ((camera.isFrontFacingCameraPresent() && !camera.isHorizontallyMirrorFrontFacingCamera())
                || (!camera.isFrontFacingCameraPresent() && camera.isHorizontallyMirrorRearFacingCamera()))
        {

            switch (interfaceOrientation.getDegree()) {
                case 0:
                case 180:
                    camera.setOutputImageOrientation(InterfaceOrientation.Portrait);
                    break;
                case 270:
                case 90:
                    camera.setOutputImageOrientation(InterfaceOrientation.PortraitUpsideDown);
                    break;
                default:
                    break;
            }
        }
        else
        {
            camera.setOutputImageOrientation(InterfaceOrientation.Portrait);
        }

    }

    /**
     * 拍照后恢复视频
     */
    @Override
    public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
        // The local camera comes fresh from getCamera() and hides the cached field of the same
        // name.
        SelesStillCameraInterface camera = getCamera();
        // 如果不存在相机直接返回
        if (camera == null) return;
        //恢复相机预览
        camera.resumeCameraCapture();
    }

    /**
     *  拍照后将图片交给主界面处理
     *
     * @param result 图片结果
     */
    @Override
    public boolean onTuCameraFragmentCapturedAsync(TuCameraFragment fragment, TuSdkResult result)
    {
        // Only a non-null image is passed on to MainActivity.
        if(result.image!=null)
        {
            mainActivity.onImageCaptured(result.image);
        }
        return false;
    }

    /**
     * 自定义布局
     */
    public static int getLayoutId() {

        return R.layout.custom_camera_fragment_layout;
    }

    //回调空处理
    @Override
    public void hubStatus(String s) {}
    @Override
    public void hubSuccess(String s) {}
    @Override
    public void onComponentError(TuFragment tuFragment, TuSdkResult tuSdkResult, Error error) {}
    @Override
    public void onTuAlbumDemand(TuCameraFragment tuCameraFragment) {}

}
