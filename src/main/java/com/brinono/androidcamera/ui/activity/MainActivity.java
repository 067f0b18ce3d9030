/*
 * Runs the main mirror-camera screen, where the photo, video, album and camera-open actions each
 * go through a permission request and run only after a grant. A granted action first makes sure a
 * camera fragment exists through showCameraFragment. That method replaces the single current
 * MirrorFragment with a new one built from showMode. Changing the mode radio updates showMode,
 * rebuilds the fragment and saves the mode. The album thumbnail reloads on every resume, and video
 * covers are decoded on a worker thread. initView must run before any request or permission
 * result, because it creates permissionHelper.
 */
package com.brinono.androidcamera.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.constant.ActivityCode;
import com.brinono.androidcamera.ui.fragment.MirrorFragment;
import com.brinono.androidcamera.ui.fragment.mirror.ModeRegistry;
import com.brinono.androidcamera.utils.image.FirstImageUtils;
import com.brinono.androidcamera.utils.net.UpdateDialogUtils;
import com.brinono.androidcamera.utils.view.PermissionTips;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Set;

import me.nereo.multi_image_selector.bean.MediaBase;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

import app.mirror.settings.MirrorSelection;
import app.permission.PermissionGroup;
import app.permission.PermissionRequester;

public class MainActivity extends MainParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateDialogUtils.checkUpdate(this);
    }

    @Override
    public void onEvent(String message) {
        // Messages other than the two handled cases fall through and are ignored.
        switch (message) {
            case "eventOpenSetting":
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case "menuAlpha":
                if (cameraControlFragment != null) {
                    cameraControlFragment.applyMenuAlpha();
                }
                break;
        }
    }

    private void capturePhoto() {
        onDelayTakeClick();
    }

    private void capturePhotoDelayed() {
        // Posting instead of calling directly delays capture by 300 ms on the main thread. The
        // fragment transaction that runWhenCameraReady may have just committed runs
        // asynchronously, so this gives it a chance to execute first.
        getWindow().getDecorView().postDelayed(this::capturePhoto, 300L);
    }

    private void startVideoRecording() {
        startRecording();
    }

    private void startVideoRecordingDelayed() {
        getWindow().getDecorView().postDelayed(this::startVideoRecording, 300L);
    }

    private void openAlbumInternal(boolean doAnimation) {
        openSelectorWithDelay(doAnimation);
    }

    private void launchImageSelector() {
        // Builds the options for a scene transition so the selector opens with the activity
        // transition animation.
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this);
        Intent intent = new Intent(MainActivity.this, MultiImageSelectorActivity.class);
        startActivity(intent, options.toBundle());
    }

    private void showVideoCover(Bitmap bitmap) {
        albumImageView.setImageBitmap(bitmap);
    }

    private void loadVideoCover(MediaBase mediaBase) {
        // This runs on the worker thread started by showMediaPreview, so the decode stays off the
        // UI thread; only the view update is posted back to it.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(mediaBase.getPath());
            Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
            albumImageView.post(() -> showVideoCover(bitmap));
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get video cover failed", e);
        } finally {
            // The release happens in finally so the retriever is freed on failure too, and an
            // exception from release is swallowed so it cannot hide the earlier outcome.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    protected void loadAlbumPreview() {
        FirstImageUtils firstImageUtils = FirstImageUtils.getInstance(this,
                this::showMediaPreview);
        firstImageUtils.loadFirstMedia();
    }

    private void showMediaPreview(MediaBase mediaBase) {
        // A null item or an empty path shows nothing, and the previous thumbnail stays.
        if (mediaBase != null && !TextUtils.isEmpty(mediaBase.getPath())) {
            if (mediaBase.getType() == MediaBase.MediaType.VIDEO) {
                new Thread(() -> loadVideoCover(mediaBase)).start();
            } else {
                if (albumImageView != null) {
                    // The path gets a file URI scheme prefix so the image loader reads it from
                    // local storage.
                    ImageLoader.getInstance().displayImage("File://" + mediaBase.getPath(), albumImageView);
                }
            }
        }
    }

    private static final String TAG = "MainActivity";
    private PermissionRequester permissionHelper;
    private void resetCameraState() {
        // On denial only the registered note is shown, and no camera or fragment state is changed.
        PermissionTips.showRegisteredNote();
    }

    private void handleAction(PermissionGroup group) {
        switch (group) {
            case OPEN_CAMERA:
                showCameraFragment();
                AppSettings.getHasRequestPermissionWhenOpen(false, false);
                break;
            case TAKE_PICTURE:
                // Both capture paths first make sure a fragment exists, then start after the
                // delay.
                runWhenCameraReady(this::capturePhotoDelayed);
                break;
            case TAKE_VIDEO:
                runWhenCameraReady(this::startVideoRecordingDelayed);
                break;
        }
    }

    private void openSelectorWithDelay(boolean doAnimation) {
        if (cameraControlFragment == null) {
            showCameraFragment();
        }
        // doAnimation comes from permissionHelper.isAllGranted(). When it is true, the selector
        // opens after 1000 ms; otherwise it opens at once.
        Runnable task = this::launchImageSelector;

        if (doAnimation) {
            getWindow().getDecorView().postDelayed(task, 1000L);
        } else {
            task.run();
        }
    }

    private void updateTabVisibility(boolean doLayout) {
        Set<Integer> selected = MirrorSelection.INSTANCE.loadSelected();
        // The button at index i is visible only if i is in the saved selection, so with a
        // selection of {0, 2}, buttons 0 and 2 show and button 1 is GONE.
        for (int i = 0; i < modeButtons.size(); i++) {
            modeButtons.get(i).setVisibility(selected.contains(i) ? View.VISIBLE : View.GONE);
        }
        // fall back to the first selected mode when the current one is hidden
        if (!doLayout && !selected.contains(ModeRegistry.indexOfId(showMode))) {
            // The first element of the set's array is used, so which mode is picked depends on the
            // Set's iteration order. Checking that button fires the group listener, which runs
            // onModeChecked and rebuilds the fragment.
            int firstTab = (Integer) selected.toArray()[0];
            modeButtons.get(firstTab).setChecked(true);
        }
    }

    private void showCameraFragment() {
        // Until the permission checker is ready this does nothing, and cameraControlFragment keeps
        // its old value, possibly null.
        if (!permissionChecker.isReady()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (cameraControlFragment != null) {
            // The old camera is paused before its fragment is removed below.
            cameraControlFragment.pauseCamera();
        }

        MirrorFragment mirrorFragment = MirrorFragment.newInstance(showMode);
        cameraControlFragment = mirrorFragment;
        // The tag includes the mode, for example "MirrorFragment" followed by the mode id, so
        // fragments for different modes get different tags.
        String tag = MirrorFragment.class.getSimpleName() + showMode;

        // remove the previous fragment
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }

        fragmentTransaction.add(R.id.fragment_container, mirrorFragment, tag);
        currentFragment = mirrorFragment;
        // This permits committing after state has been saved. The transaction still executes
        // asynchronously, which is why the capture paths post their delayed runnables.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private Fragment currentFragment;

    private void requestAction(PermissionGroup group) {

        permissionHelper.request(group, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                handleAction(group);
            }

            @Override
            public void onDenied() {
                resetCameraState();
            }
        });
    }

    private void requestActionWithCallback(PermissionGroup group, BoolCallback callback) {
        permissionHelper.request(group, new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // onGranted passes isAllGranted() rather than true, so the callback can receive
                // false even on this path.
                callback.onResult(permissionHelper.isAllGranted());
            }

            @Override
            public void onDenied() {
                resetCameraState();
            }
        });
    }

    private void runWhenCameraReady(Runnable task) {
        if (cameraControlFragment == null) {
            showCameraFragment();
        }
        if (cameraControlFragment == null && permissionChecker.isReady()) {
            showCameraFragment();
        }
        // The task runs whether or not a fragment could be created.
        task.run();
    }

    private void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the CF request code is handled. The checker is updated with the results first, and
        // only then is the screen-record grant tested.
        if (requestCode == ActivityCode.CF_PERMISSION_REQUEST_CODE) {
            permissionChecker.updateResults(permissions, grantResults);
            if (permissionChecker.isGranted(PermissionGroup.SCREEN_RECORD)) {
                startScreenRecord();
            } else {
                // The toast says permissions are insufficient and points the user to the system
                // app settings to enable microphone, camera and file access.
                ToastUtil.getInstance().show("权限不足。请前往设置->应用和服务->应用管理->镜像相机，打开麦克风、相机、文件权限）");
            }
        }
    }

    private void onModeChecked(RadioGroup group, int checkedId) {
        // showMode is set before the rebuild so the new fragment uses the chosen mode, and the
        // mode is saved afterwards.
        showMode = checkedId;
        showCameraFragment();
        saveShowMode();
    }

    @Override
    protected void setTheme() {
        // Styling is skipped when there are no mode buttons.
        if (modeButtons.size() == 0) {
            return;
        }
        MirrorSelection.INSTANCE.styleRadioButtons(modeButtons);
    }

    @Override
    protected void initView() {
        super.initView();
        // This must be created before the requestAction call below, and it uses the main request
        // code.
        permissionHelper = new PermissionRequester(this, permissionChecker, ActivityCode.MAIN_PERMISSION_REQUEST_CODE);
        // The initial check is made before the listener is attached, so it does not trigger
        // onModeChecked or rebuild the fragment.
        modeGroup.check(showMode);
        modeGroup.setOnCheckedChangeListener(this::onModeChecked);

        updateTabVisibility(true);

        // The camera opens only through the permission flow; handleAction shows the fragment on
        // grant.
        requestAction(PermissionGroup.OPEN_CAMERA);
    }

    @Override
    protected void onTakePictureClick() {
        requestAction(PermissionGroup.TAKE_PICTURE);
    }

    @Override
    protected void onStartVideoClick() {
        requestAction(PermissionGroup.TAKE_VIDEO);
    }

    @Override
    protected void onOpenAlbumClick() {
        // Album clicks are ignored while recording.
        if (recording) {
            return;
        }
        requestActionWithCallback(PermissionGroup.OPEN_ALBUM, this::openAlbumInternal);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A false return means permissionHelper did not consume this result, so it falls through
        // to handlePermissionResult.
        if (permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults) == false) {
            handlePermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview refreshes on every resume to pick up media captured or deleted elsewhere.
        loadAlbumPreview();
    }

    /**
     * Carries the all-granted flag from requestActionWithCallback to its caller.
     */
    private interface BoolCallback {
        void onResult(boolean value);
    }
}
