/*
 * Shows a filtered camera preview in one of several mirror modes, chosen by the integer mode id in
 * the fragment arguments. onViewCreated runs a fixed order: it finds the views, builds the mode,
 * strategy and gesture helpers, lets the strategy bind its controls, then creates the filter list,
 * the camera view and the fling detector. onTouchEvent decides on each DOWN where the rest of that
 * gesture goes: to the fling detector and the line/row and zoom helpers, or, in zoom mode outside
 * the grid, to background pan and pinch. The public CameraActionListener methods drive photo
 * capture, video recording, visibility of the controls while recording, and the filter panel.
 */
package com.brinono.androidcamera.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.filter.helper.FilterType;
import com.brinono.androidcamera.mirrorCamera.CameraApi;
import com.brinono.androidcamera.mirrorCamera.filter.OesSymmetryFilter;
import com.brinono.androidcamera.ui.activity.MainActivity;
import com.brinono.androidcamera.ui.activity.MainParentActivity;
import com.brinono.androidcamera.ui.activity.SettingActivity;
import com.brinono.androidcamera.ui.adapter.FilterAdapter;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.androidcamera.ui.fragment.mirror.MirrorModeStrategy;
import com.brinono.androidcamera.ui.fragment.mirror.ModeStrategy;
import com.brinono.androidcamera.ui.fragment.mirror.ModeStrategyFactory;
import com.brinono.androidcamera.ui.fragment.mirror.SymmetryModeStrategy;
import com.brinono.androidcamera.ui.fragment.mirror.WindowModeStrategy;
import com.brinono.androidcamera.ui.fragment.mirror.ZoomModeStrategy;
import com.brinono.androidcamera.utils.other.CellGrid;
import com.brinono.androidcamera.utils.view.CameraFacingPrefs;
import com.brinono.androidcamera.utils.view.MirrorLineRowController;
import com.brinono.androidcamera.utils.view.PerspectiveViews;
import com.brinono.androidcamera.utils.view.ZoomGestureHandler;
import com.brinono.androidcamera.widget.CameraCaptureFilterView;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.PathUtil;
import com.brinono.common.utils.view.DensityUtil;
import com.brinono.common.widget.RecordRelativeLayout;
import manager.AdManager;

import java.io.File;

/**
 * 镜子片段类
 * 提供镜子效果视图，可以在镜子、窗户、缩放等功能之间切换
 */
public class MirrorFragment extends Fragment implements CameraActionListener {

    private static final String TAG = "MirrorFragment";
    /**
     * Bundle key for the mode id. newInstance writes it and initData reads it, falling back to the
     * ZOOM id when it is absent.
     */
    public static final String ARG_TYPE = "type";
    /**
     * Request code for the gallery pick. onActivityResult only loads a background image when it
     * sees this code.
     */
    private static final int REQUEST_PICK_IMAGE = 200;

    // 滑动手势生效区域的上边界
    private int topBound;
    // 滑动手势生效区域距屏幕底部的边距
    private int bottomMargin;

    /**
     * Copied from cameraMode in initData. It decides whether zoomHandler receives touches and
     * which check isGestureAllowed applies.
     */
    private boolean showZoomControl = false;
    // 单指拖动中
    private boolean dragging = false;
    /**
     * Previous single-finger position. Each MOVE sends the delta from here and then overwrites it,
     * so moveBackground always receives small step-by-step offsets.
     */
    private float lastX, lastY;

    /**
     * Set in onAttach by casting the host context, so attaching to any host that is not a
     * MainActivity throws ClassCastException.
     */
    private MainActivity activity;
    private RecordRelativeLayout rootView;
    private TextView rotateCorrectView;

    private CameraCaptureFilterView cameraView;
    // 按钮布局
    private View buttonLayout;
    // 录制时需要隐藏的额外视图
    private View extraView;

    // 滤镜选择界面元素
    private View filterLayout;
    private RecyclerView filterRecycler;
    private TextView tipsView;
    private FilterAdapter filterAdapter;
    private Animation slideOutAnim;
    private Animation slideInAnim;

    /**
     * Set from the arguments in initData. It drives the CellGrid mode, the tips text, the
     * first-open tip key and the visibility of the rotate button.
     */
    private CameraMode cameraMode;

    /**
     * Created by ModeStrategyFactory. Its concrete type is tested with instanceof in several
     * places to reach calls that only one mode has.
     */
    private ModeStrategy strategy;
    private MirrorLineRowController lineRowController;
    private ZoomGestureHandler zoomHandler;

    /**
     * Read from the shared facing preference when the fragment is constructed. toggleFacing flips
     * this field and the preference together.
     */
    private int cameraFacing = CameraFacingPrefs.getInstance().getFacing();
    private FrameLayout container;

    // 滑动手势检测，用于翻转网格单元
    private GestureDetector gestureDetector;
    /**
     * Fling thresholds in pixels and pixels per second. For example, a move of 150 px across and
     * 30 px down counts as horizontal, and 40 px across with 180 px down counts as vertical.
     */
    private final int flingDistance = 100;
    private final int flingVelocity = 1000;

    /**
     * Set in startVideo and read by stopVideo for the media scan. It stays empty until the first
     * recording starts.
     */
    private String lastVideoPath = "";

    // 双指缩放时上一次的两指距离
    private float pinchSpan = 0f;

    // DOWN 时决定本次触摸交给手势检测与镜子线条处理，还是交给缩放处理
    private boolean touchInGrid = true;

    // 创建相机视图
    private void createCameraView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Face rotation needs both the front camera and strategy support. updateFaceRotate applies
        // the same rule again after the grid changes.
        boolean enableFaceRotate = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                && strategy.supportsFaceRotate();
        // The view is built for one facing, so switching cameras means rebuildCamera throws it
        // away and creates a new one.
        cameraView = new CameraCaptureFilterView(getContext(), cameraFacing, enableFaceRotate);
        container.addView(cameraView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cameraView.setOnLongClickListener(this::onCameraLongClick);
    }

    // 重新构建相机视图，用于完成前后置摄像头切换
    private void rebuildCamera() {
        // cameraView is null until onViewCreated has created it; in that case the switch does
        // nothing.
        if (cameraView != null) {
            // 录制时不允许切换
            if (cameraView.isRecording()) {
                return;
            }
            // The old view is paused and removed before the facing is flipped, so createCameraView
            // then builds the new view with the other camera.
            cameraView.onPause();
            container.removeView(cameraView);
            toggleFacing();
            createCameraView();
            // The new view is created without any setFilter call, so the list selection is moved
            // back to the first entry to match.
            filterAdapter.setSelectedPosition(0);
            refreshTips();
            updateRotateCorrectButton();
        }
    }

    private void toggleFacing() {
        // Any value other than FRONT is treated as back and becomes FRONT.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        CameraFacingPrefs.getInstance().toggleFacing();
    }

    // 滤镜选择界面消失
    private void hideFilterPanel() {
        filterLayout.setVisibility(View.GONE);
        // When this slide-out animation ends, its listener makes the activity's mode bar visible
        // again.
        filterLayout.startAnimation(slideOutAnim);
    }

    // 计算双指距离
    private float pointerDistance(MotionEvent ev) {
        // Returns 0 with fewer than two pointers. Callers treat a pinchSpan of 0 as having no
        // baseline yet.
        if (ev.getPointerCount() < 2) return 0f;
        float dx = ev.getX(0) - ev.getX(1);
        float dy = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * 缩放模式下的触摸处理
     * 将触摸转发给策略层处理背景的缩放/拖拽
     */
    private void handleZoomTouch(MotionEvent ev) {
        // Only active in zoom mode with touch zoom enabled, and never while the filter panel is
        // showing.
        if (!(strategy instanceof ZoomModeStrategy) || !OesSymmetryFilter.touchZoomEnabled) {
            return;
        }
        if (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        ZoomModeStrategy zoomStrategy = (ZoomModeStrategy) strategy;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                dragging = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger ends dragging and records the starting span, so the next
                // two-finger MOVE can compute a ratio.
                dragging = false;
                pinchSpan = pointerDistance(ev);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // dragging stays false after a finger lifts, so the remaining finger does not pan
                // until a fresh DOWN arrives.
                pinchSpan = 0f;
                break;

            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() == 2) {
                    dragging = false;
                    float span = pointerDistance(ev);
                    if (pinchSpan > 0) {
                        // The span changes by a ratio between events: going from 200 px to 220 px
                        // passes 1.1, so the total zoom is the product of these ratios.
                        float factor = span / pinchSpan;
                        zoomStrategy.zoomBackground(factor);
                    }
                    pinchSpan = span;
                } else if (dragging && ev.getPointerCount() == 1) {
                    float dx = ev.getX() - lastX;
                    float dy = ev.getY() - lastY;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    zoomStrategy.moveBackground(dx, dy);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                pinchSpan = 0f;
                break;
        }
    }

    // 初始化滤镜列表
    private void initFilterList() {
        // 初始化动画
        slideOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lsq_push_bottom_out);
        slideInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.lsq_push_bottom_in);

        // 添加动画监听器
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // The activity's mode bar comes back only once the panel has finished sliding out.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 使用Activity在界面上显示底部按钮界面
                activity.setModeVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter calls applyFilter with the FilterType the user picks.
        filterAdapter = new FilterAdapter(getContext(), this::applyFilter);
        filterRecycler.setAdapter(filterAdapter);
    }

    // 手势相关初始化
    private void initGestures() {
        // 手势生效区域的上下边界
        topBound = DensityUtil.dp2px(getContext(), 44);
        // The values are converted from dp to px. A fling only acts when the touch Y lies more
        // than topBound below the top and more than bottomMargin above the screen bottom.
        bottomMargin = DensityUtil.dp2px(getContext(), 40);
        gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Every path of this method returns false, so the fling never consumes the event.
                if (e1 == null || e2 == null || cameraView == null || rootView.touchX == 0f) {
                    return false;
                }

                // 不在画面内，不执行逻辑
                if (rootView.touchY <= topBound || rootView.touchY >= AdManager.getInstance().getScreenHeight() - bottomMargin) {
                    return false;
                }
                // 滤镜菜单显示中时不响应
                if (filterLayout.getVisibility() != View.GONE) {
                    return false;
                }

                // 双指缩放中或者录制中时不更新
                if (!isGestureAllowed()) {
                    return false;
                }
                // 水平滑动距离或速度超过阈值，且竖直位移较小时，翻转
                if ((Math.abs(e2.getX() - e1.getX()) > flingDistance || Math.abs(velocityX) > flingVelocity) &&
                        Math.abs(e2.getY() - e1.getY()) < flingDistance) {
                    // A horizontal fling switches the cell under the starting point on. The
                    // strategy is told, and face rotation and the rotate button are recomputed. A
                    // fling of 150 px across and 150 px down matches neither branch.
                    CellGrid.getInstance().toggleCellAt((int) e1.getX(), (int) e1.getY(), true);
                    strategy.onActivatedChanged(true);
                    updateFaceRotate();
                    updateRotateCorrectButton();
                } else if ((Math.abs(e2.getX() - e1.getX()) < flingDistance) &&
                        (Math.abs(velocityY) > flingVelocity || Math.abs(e2.getY() - e1.getY()) > flingDistance)) {
                    // 不翻转
                    CellGrid.getInstance().toggleCellAt((int) e1.getX(), (int) e1.getY(), false);
                    // A vertical fling switches the same cell off. Face rotation is not recomputed
                    // on this path.
                    strategy.onActivatedChanged(false);
                }
                return false;
            }
        });
    }

    private void updateTips() {
        PerspectiveViews.updateMirrorTips(tipsView, cameraMode);
    }

    private void showFirstOpenTip() {
        getActivity().getSharedPreferences(MainParentActivity.class.getName(), Context.MODE_PRIVATE);
        // 首次打开时的提示
        String key = cameraMode == CameraMode.MIRROR ? "first_open_mirror2" : "first_open_mirror";
        int tipRes = cameraMode == CameraMode.MIRROR ? R.string.swipe_to_flip : 0;
        strategy.showMirrorTip(rootView, key, tipRes);
    }

    // 缩放模式下判断触点是否落在网格命中区域之外
    private boolean isOutsideGrid(float x, float y) {
        // Outside zoom mode every point counts as inside the grid, so all touches take the
        // gesture-detector path.
        if (!(strategy instanceof ZoomModeStrategy)) {
            return false;
        }
        return !CellGrid.getInstance().hitTest(x, y);
    }

    private boolean isGestureAllowed() {
        // With zoom controls, the fling is blocked only during a pinch. Without them, it is
        // blocked while the line/row controller reports an active gesture.
        return (showZoomControl && !zoomHandler.isScaling())
                || (!showZoomControl && !lineRowController.isGestureActive());
    }

    // 长按截图
    private boolean onCameraLongClick(View view) {
        if (cameraView.isRecording()) {
            // 录制时不允许截图
            return false;
        }
        // Returning false leaves the long click unconsumed whether or not a photo was taken.
        if (AppSettings.getLongPressCapture(true, false)) {
            takePhoto();
        }
        return false;
    }

    private void openGalleryPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image returns through onActivityResult under REQUEST_PICK_IMAGE.
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    // 切换滤镜
    private void applyFilter(FilterType type) {
        cameraView.setFilter(type);
    }

    // 跳转到设置页
    private void onAboutClick(View v) {
        // 录制时不允许跳转
        if (cameraView.isRecording()) {
            return;
        }
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    // 前置后置切换
    private void onSwitchClick(View v) {
        rebuildCamera();
    }

    // 滤镜选择界面关闭按钮
    private void onFilterCloseClick(View v) {
        hideFilterPanel();
    }

    // 关闭按钮，同样隐藏滤镜选择界面
    private void onLsqCloseClick(View v) {
        hideFilterPanel();
    }

    private void onRotateCorrectClick(View v) {
        // Reads the stored face-rotate flag and stores its inverse, then applies the new value to
        // the camera view and the button.
        boolean current = AppSettings.getMirrorFaceRotateEnabled(true, false);
        AppSettings.getMirrorFaceRotateEnabled(false, !current);
        updateFaceRotate();
        updateRotateCorrectButton();
    }

    private void onTipsClick(View v) {
        // Uses the screen centre as if it were a touch there, switching that cell on exactly as a
        // horizontal fling would.
        int centerX = AdManager.getInstance().getScreenWidth() / 2;
        int centerY = AdManager.getInstance().getScreenHeight() / 2;
        CellGrid.getInstance().toggleCellAt(centerX, centerY, true);
        strategy.onActivatedChanged(true);
        updateFaceRotate();
        updateRotateCorrectButton();
    }


    // 带参数的创建镜子片段方法
    public static MirrorFragment newInstance(int type) {
        MirrorFragment fragment = new MirrorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateFaceRotate() {
        // The camera view may not exist yet; in that case nothing is applied.
        if (cameraView != null) {
            // Face rotation also needs strategy support.
            boolean enableFaceRotate = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) && strategy.supportsFaceRotate();
            cameraView.setEnableFaceRotate(enableFaceRotate);
        }
    }

    private void refreshTips() {
        // Tips are hidden for the back camera.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            tipsView.setVisibility(View.GONE);
        } else {
            PerspectiveViews.updateMirrorTips(tipsView, cameraMode);
        }
    }

    private void updateRotateCorrectButton() {
        boolean isFront = cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The button shows only for the front camera in mirror mode with the window LR orientation
        // setting on. It is white when face rotation is enabled and half-transparent white when it
        // is off.
        boolean visible = isFront && cameraMode == CameraMode.MIRROR
                && AppSettings.getMirrorWindowLROrientation(true, false);
        rotateCorrectView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            boolean enabled = AppSettings.getMirrorFaceRotateEnabled(true, false);
            rotateCorrectView.setTextColor(enabled ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
    }

    private void initData() {
        // getArguments is dereferenced directly, so the fragment is expected to be created through
        // newInstance.
        int type = getArguments().getInt(ARG_TYPE, CameraMode.ZOOM.getId());
        cameraMode = CameraMode.fromId(type);
        // The shared CellGrid takes the mode when this fragment's view is made, also after a
        // restore, so the grid shown is this fragment's.
        CellGrid.getInstance().setMode(cameraMode);
        // 根据模式创建策略
        strategy = ModeStrategyFactory.create(cameraMode);
        // 初始化各种镜子状态
        lineRowController = new MirrorLineRowController(cameraMode.getDefaultLine(), cameraMode.getDefaultRow(), type);
        zoomHandler = new ZoomGestureHandler();
        showZoomControl = cameraMode.isShowZoomControl();
        // This static flag is reset every time a view is built, whatever the mode.
        OesSymmetryFilter.faceSymmetry = false;
        // Each strategy receives only the helper it uses. The mirror branch needs tipsView, which
        // initView must already have found.
        if (strategy instanceof WindowModeStrategy) {
            ((WindowModeStrategy) strategy).setPicker(lineRowController);
        } else if (strategy instanceof SymmetryModeStrategy) {
            ((SymmetryModeStrategy) strategy).setPicker(lineRowController);
        } else if (strategy instanceof ZoomModeStrategy) {
            ((ZoomModeStrategy) strategy).setZoomPicker(zoomHandler);
            ((ZoomModeStrategy) strategy).setOnPickImageListener(this::openGalleryPicker);
        } else if (strategy instanceof MirrorModeStrategy) {
            ((MirrorModeStrategy) strategy).setMirrorButton(tipsView);
        }
    }

    // 初始化视图数据
    private void initView() {
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        container = rootView.findViewById(R.id.container);
        // 滤镜列表相关可见布局
        filterLayout = rootView.findViewById(R.id.mirror_filter_layout);
        filterRecycler = rootView.findViewById(R.id.filter_rv);
        tipsView = rootView.findViewById(R.id.mirror_tips);
        // 底部按钮绑定
        rootView.findViewById(R.id.btn_about).setOnClickListener(this::onAboutClick);
        rootView.findViewById(R.id.btn_switch).setOnClickListener(this::onSwitchClick);
        rootView.findViewById(R.id.mirror_filter_close).setOnClickListener(this::onFilterCloseClick);
        rootView.findViewById(R.id.lsq_close_button).setOnClickListener(this::onLsqCloseClick);
        rotateCorrectView = rootView.findViewById(R.id.btn_rotate_correct);
        rotateCorrectView.setOnClickListener(this::onRotateCorrectClick);
        tipsView.setOnClickListener(this::onTipsClick);
        // Called here before initData, so this first call sees cameraMode still null and hides the
        // button. onResume later computes the real state.
        updateRotateCorrectButton();
    }


    @Override
    public void setRecording(boolean isRecording) {
        if (isRecording) {
            // If any step in the try block throws, the steps after it are skipped and the error is
            // only logged.
            try {
                activity.setModeVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                if (extraView != null) extraView.setVisibility(View.GONE);
                PerspectiveViews.setVisibilityIfEnabled(tipsView, View.GONE);
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "set button visibility failed", e);
            }
        } else {
            try {
                activity.setModeVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                PerspectiveViews.setVisibilityIfEnabled(tipsView, View.VISIBLE);
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "set button visibility failed", e);
            }
        }
    }

    @Override
    public void applyMenuAlpha() {
        // The stored level is multiplied by 0.08 and subtracted from full opacity. For example, a
        // level of 5 gives 1 - 0.4 = 0.6, and a level of 0 leaves the buttons fully opaque.
        float alpha = 1f - AppSettings.getMenuAlpha(true, 0) * 0.08f;
        buttonLayout.setAlpha(alpha);
    }

    @Override
    public void showFilterPanel() {
        // Showing the panel does not hide the mode bar here; only the end of the slide-out
        // animation touches it.
        filterLayout.setVisibility(View.VISIBLE);
        filterLayout.startAnimation(slideInAnim);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // The routing is decided only on DOWN and reused for the rest of the gesture, so a drag
        // that leaves the grid stays with the handler it started in.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchInGrid = !isOutsideGrid(event.getX(), event.getY());
        }

        if (touchInGrid) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
        } else if (OesSymmetryFilter.touchZoomEnabled) {
            handleZoomTouch(event);
        }

        // In-grid touches always reach the line/row controller. The zoom handler receives them
        // only when zoom controls are shown.
        if (touchInGrid && zoomHandler != null && lineRowController != null) {
            if (showZoomControl) {
                zoomHandler.onTouchEvent(event);
            }
            lineRowController.onTouch(event);
        }

        if (filterLayout != null) {
            filterLayout.getVisibility();
        }
    }

    @Override
    public void pauseCamera() {
        // Calls the lifecycle method directly, which pauses the camera view. It is resumed only
        // through onResume.
        onPause();
    }

    @Override
    public void takePhoto() {
        if (cameraView != null) {
            if (cameraView.isRecording()) {
                // 录制时不允许截图
                return;
            }
            // The captured bitmap is passed to the activity on the UI thread. Preview frames are
            // ignored.
            cameraView.requestPhoto(new CameraApi.FrameCallback() {
                @Override
                public void onPictureTaken(final Bitmap bm) {
                    activity.runOnUiThread(() -> {
                        activity.setCoverBitmap(bm);
                    });
                }

                @Override
                public void onPreviewFrame(byte[] bytes, int width, int height) {
                }
            });
        }
    }

    @Override
    public void startVideo() {
        if (cameraView != null) {
            try {
                // The file is named after the current time in milliseconds inside the DCIM
                // directory. If getCanonicalPath or startRecording throws, the error is logged and
                // nothing is recorded.
                lastVideoPath = new File(PathUtil.getDcimDir(),
                        System.currentTimeMillis() + ".mp4").getCanonicalPath();
                cameraView.startRecording(lastVideoPath);
            } catch (Exception e) {
                LogUtil.getInstance().error(TAG, "takeVideo error: " + e.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            // Only zoom mode uses the picked image. A cancelled pick or an empty result is
            // ignored.
            if (uri != null && strategy instanceof ZoomModeStrategy) {
                ((ZoomModeStrategy) strategy).loadBackgroundImage(uri);
            }
        }
    }

    // 相关的生命周期方法，用来分别处理相机的暂停和恢复
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, and rootView is kept as the root view for
        // every later lookup.
        rootView = (RecordRelativeLayout) inflater.inflate(
                R.layout.fragment_mirror, container, false);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.onResume();
        }
        // Tips and the rotate button are refreshed on every resume, so they reflect any setting
        // changed on the settings screen.
        refreshTips();
        updateRotateCorrectButton();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initData needs tipsView from initView, createCameraView needs the
        // strategy and container, and the fling handler checks cameraView.
        initView();
        initData();
        updateTips();
        // Binding happens after initData, because the strategy only exists once initData has run.
        strategy.bindFlipSwitch(rootView, rootView.findViewById(R.id.overturn_local));
        strategy.onEnter(); // 初始化各种镜子状态
        // 各种镜子不同控制按钮的监听器创建
        strategy.bindLineRowControls(rootView);
        strategy.bindZoomControls(rootView);
        // 滤镜列表
        initFilterList();
        // 按设置调整按钮透明度
        applyMenuAlpha();
        // 创建相机视图
        createCameraView();
        // 手势监听器
        initGestures();
        showFirstOpenTip();
    }

    @Override
    public void stopVideo() {
        if (cameraView != null) {
            // The recording is stopped first, and then the file at lastVideoPath is scanned so it
            // appears in the system gallery.
            cameraView.stopRecording();
            // 扫描以更新系统相册
            CommonUtils.scanFile(lastVideoPath, getContext());
        }
    }
}
