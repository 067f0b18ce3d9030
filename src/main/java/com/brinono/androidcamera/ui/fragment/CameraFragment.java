/*
 * Builds the camera screen on top of CameraParentFragment: loadView runs initData, initView and
 * initListeners in that order, placing five configuration buttons either in a top bar (advanced
 * mode in CameraPrefs) or in a draggable floating menu. Touch events passed to handleTouchEvent
 * feed a GestureDetector whose fling handler toggles mirroring on a horizontal swipe and clicks
 * the switch button on a vertical one. Mirror flags are kept per lens and applied by the
 * synchronized toggleMirror, which a repeating timer also calls until the camera first answers and
 * cameraReady is set. applyFocusState hides or restores the screen's controls, and onDestroy
 * cancels the timer and releases the shared HintManager.
 */
package com.brinono.androidcamera.ui.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.control.gesture.GestureListener;
import com.brinono.androidcamera.ui.activity.SettingActivity;
import com.brinono.androidcamera.utils.view.FloatMenuHelper;
import com.brinono.androidcamera.utils.view.HintManager;
import com.brinono.androidcamera.utils.view.TouchUtils;
import com.brinono.androidcamera.widget.DragFloatActionButton;
import com.brinono.common.app.AppContext;
import com.brinono.common.util.config.CameraPrefs;
import com.brinono.common.util.config.StateChecker;
import com.brinono.common.util.ui.DensityUtils;
import com.brinono.common.util.ui.ConfirmDialog;
import com.brinono.common.util.ui.ThemeColors;
import com.brinono.common.widget.RecordRelativeLayout;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.sources.SelesVideoCamera;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;

public class CameraFragment extends CameraParentFragment implements View.OnClickListener, CameraActionListener {
    public static final String TAG = "CameraFragment";
    private ImageView settingButton, ratioButton, flashButton, overTurnButton, switchButton;
    private ImageView startingView,flashActionIcon;
    private View groupFilterView, flashView,configBar;
    private DragFloatActionButton floatActionButton;
    private View note1Layout;
    private ViewStub noteStub;
    private TextView mirrorTips;
    /**
     * frontMirrored is loaded from CameraPrefs in initData while rearMirrored starts false;
     * toggleMirror flips only the flag chosen by isFrontFacingCameraPresent().
     */
    private boolean frontMirrored, rearMirrored;
    private FloatingActionMenu actionMenu;
    /**
     * Polling timer created in initListeners; it is cancelled by its own task once cameraReady is
     * set, or in onDestroy.
     */
    private Timer timer;
    /**
     * False until the timer's first successful toggleMirror; it is written under the fragment's
     * lock and read by toggleMirror to pick which mirror hint to show.
     */
    private boolean cameraReady;
    /**
     * topLimit and bottomLimit are pixel bands (44dp at the top, 40dp at the bottom) where onFling
     * ignores gestures.
     */
    private int topLimit;
    private int bottomLimit;
    private GestureDetector gestureDetector;
    /**
     * Touches inside any of these views leave the floating menu as it is in onDown: the five
     * config buttons and the three flash-mode options.
     */
    private final ArrayList<View> filterViews = new ArrayList<>();


    /**
     * Both thresholds are compared against raw pixel deltas and px/s velocities in onFling.
     */
    private final int MIN_SWIPE_DISTANCE = 100;//最小滑动距离
    private final int MIN_FLING_VELOCITY = 1000;// 最小滑动速度 px/s

    /**
     * Makes onOpen lay out the flash panel only the first time the menu opens.
     */
    private boolean guideShown=false;

    private void initData() {
        frontMirrored = CameraPrefs.isFrontMirror(true, false);
        topLimit = DensityUtils.dp2px(getContext(), 44);
        bottomLimit = DensityUtils.dp2px(getContext(), 40);
    }

    private void initView() {
        recordLayout = (RecordRelativeLayout) getViewById(R.id.lsq_cameraView);//录像父布局
        configBar= (getViewById(R.id.lsq_configBar));//高级设置布局


        settingButton = (ImageView) getViewById(R.id.setting);
        ratioButton = (ImageView)getViewById(R.id.lsq_ratioButton);
        flashButton = (ImageView)getViewById(R.id.lsq_flashButton);
        overTurnButton = (ImageView)getViewById(R.id.over_turn);
        switchButton = (ImageView)getViewById(R.id.lsq_switchButton);

        // The same five views go to the menu factory and into filterViews; layoutFlashWrap's
        // spacing math assumes five 44dp buttons across the bar.
        ArrayList<ImageView> buttons=new ArrayList<>();
        buttons.add(settingButton);
        buttons.add(ratioButton);
        buttons.add(overTurnButton);
        buttons.add(switchButton);
        buttons.add(flashButton);

        startingView = (ImageView)getViewById(R.id.lsq_startingView);
        flashView = getViewById(R.id.lsq_flashView);
        groupFilterView = getViewById(R.id.lsq_group_filter_view);
        noteStub = (ViewStub)getViewById(R.id.note1_stub);
        mirrorTips = (TextView) getViewById(R.id.mirror_tips);
        HintManager.getInstance().attach(mirrorTips, 0);

        //设置悬浮菜单
        actionMenu= FloatMenuHelper.FloatMenuFactory.create(getActivity(),
                buttons,
                new FloatMenuHelper.FloatMenuListener() {
                    @Override
                    public void onOpen() {
                        // The first open positions the flash panel for the current mode; later
                        // opens skip this.
                        if(!guideShown){
                            guideShown=true;
                            layoutFlashWrap( CameraPrefs.isAdvancedMode(true, false));
                        }
                    }

                    @Override
                    public void close() {
                        // actionMenu is assigned from create's return value, so the null check
                        // covers this callback running before that assignment.
                        if(actionMenu!=null && actionMenu.j()){
                            actionMenu.a(false);
                        }
                    }
                }, flashView, (ViewGroup) getViewById(R.id.float_button_container));


        // Both state callbacks hide flashView, so the flash panel is gone after any menu state
        // change.
        actionMenu.a(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void a(FloatingActionMenu menu) {
                flashView.setVisibility(View.GONE);
            }

            @Override
            public void b(FloatingActionMenu menu) {
                flashView.setVisibility(View.GONE);
            }
        });


        //点击这些视图时不关闭悬浮菜单
        filterViews.addAll(buttons);
        filterViews.add(getViewById(R.id.lsq_flash_model_auto));
        filterViews.add(getViewById(R.id.lsq_flash_model_open));
        filterViews.add(getViewById(R.id.lsq_flash_model_off));

        floatActionButton=(DragFloatActionButton)getViewById(R.id.float_action_id);
        flashActionIcon=(ImageView) getViewById(R.id.float_action_flash_id);
        // Returning false leaves the long press unconsumed, so the click listener still runs on
        // release and ends the drag instead of touching the menu.
        floatActionButton.setOnLongClickListener(v -> {
            floatActionButton.startDrag();
            return false;
        });
        //菜单动画
        floatActionButton.setOnClickListener(v -> {

            if (!floatActionButton.isDragging()) {
                actionMenu.c(true);
            } else {
                floatActionButton.finishDrag();
            }
        });

        floatActionButton.setActionMenu(actionMenu);

        // updateMenuMode and updateAlpha dereference configBar and floatActionButton, so they must
        // run after those views are looked up.
        updateMenuMode();

        updateAlpha();
    }





    @Override
    protected void handleFlashModel(CameraConfigs.CameraFlash flash)
    {
        super.handleFlashModel(flash);

        // Skipped until initView has assigned both icons; after super applies the mode, the
        // floating button's flash icon is synced with flashButton.
        if(flashActionIcon!=null && flashButton!=null)
            FloatMenuHelper.FloatMenuFactory.syncFlashIcon(flashActionIcon,flashButton);
    }



    /**
     * 初始化视图
     *
     * @param viewContainer 视图容器
     */
    @Override
    protected void loadView(ViewGroup viewContainer) {
        // super.loadView comes first so getViewById can find the layout's views; initListeners
        // then needs the buttons that initView assigned.
        super.loadView(viewContainer);
        initData();
        initView();
        initListeners();
    }

    /**
     * 单击事件
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(final View v) {
        // Only setting and over_turn are registered with this listener in initListeners, so other
        // ids fall to default.
        switch (v.getId()) {
            case R.id.setting:
                //跳转到设置页面
                startActivity(new Intent(getContext(),SettingActivity.class));
                break;
            case R.id.over_turn:
                //镜像翻转
                toggleMirror();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling task from running after the fragment is gone, then releases the
        // HintManager singleton that initView attached.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        HintManager.getInstance().release();
    }

    @Override
    public void onPause() {
        // Any Throwable from the parent's onPause is printed and swallowed, so the lifecycle call
        // returns normally.
        try {
            super.onPause();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //设置主题颜色
        if( configBar!=null)
            configBar.setBackgroundColor(ThemeColors.getBarColor(getContext()));
        if(mirrorTips !=null)
            mirrorTips.setTextColor(ThemeColors.getTextColor(getContext()));
    }

    /**
     * 镜像翻转
     */
    private synchronized boolean toggleMirror() {
        // Lazily caches the camera from getCamera(); returns false while no camera or no
        // inputCamera exists, which the timer task reads as not ready yet.
        if (camera == null) {
            SelesVideoCamera cr = (SelesVideoCamera) getCamera();
            if (cr == null || cr.inputCamera() == null) return false;

            camera = cr;
        }
        if (camera == null) return false;

        // Example: with a front lens present and frontMirrored false, the flag becomes true and
        // setHorizontallyMirrorFrontFacingCamera(true) is applied; the rear flag is untouched.
        if (camera.isFrontFacingCameraPresent())
            frontMirrored ^= true;
        else rearMirrored ^= true;
        if (camera.isFrontFacingCameraPresent())
            camera.setHorizontallyMirrorFrontFacingCamera(frontMirrored);
        else camera.setHorizontallyMirrorRearFacingCamera(rearMirrored);

        // cameraReady is copied before posting because the lambda runs later on the UI thread; the
        // timer's first toggle runs while it is still false, so that call takes initMirrorTip and
        // later toggles show the tip.
        final boolean ready = cameraReady;
        runOnUiThread(() -> {
            if (ready) HintManager.getInstance().showMirrorTip();
            else HintManager.getInstance().initMirrorTip();
        });
        return true;
    }

    private void initListeners() {
        try {
            settingButton.setOnClickListener(this);
            overTurnButton.setOnClickListener(this);

            // First run after 500 ms, then every 500 ms, on the timer's own thread rather than the
            // UI thread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Under toggleMirror's lock, so a tap's toggle sees the flag set.
                        synchronized (CameraFragment.this) {
                            if (cameraReady) return;
                            // The first successful call also flips the current lens's mirror flag
                            // once before cameraReady is set.
                            if (!toggleMirror()) return;
                            cameraReady = true;
                        }
                        // Reached only after cameraReady is set; cancelling from inside the task
                        // stops further runs.
                        timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500, 500);

            // The note layout stub is inflated only on this path, so note1Layout stays null
            // otherwise, which applyFocusState checks.
            if(StateChecker.shouldShowNote(AppContext.getInstance().getApplication())) {
                final ConfirmDialog dialog = new ConfirmDialog(getContext(), false);
                dialog.setup();
                dialog.setButtonText(
                        "知道了",
                        "");

                dialog.show("小贴士", getString(R.string.little_note),
                        new ConfirmDialog.DialogButtonListener() {
                            @Override
                            public void onConfirm(AlertDialog alertDialog) {
                                alertDialog.cancel();
                            }
                        }, null);
                noteStub.inflate();
                note1Layout = getViewById(R.id.note1_layout);
                getViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        note1Layout.setVisibility(View.GONE);

                    }
                });
            }

            //手指滑动
            gestureDetector = new GestureDetector(getActivity(), new GestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // With no menu or j() false, nothing changes; otherwise a touch outside every
                    // filterViews entry calls a(true). Each path returns super.onDown so the
                    // detector keeps the down event it needs to report a later fling.
                    if (actionMenu == null || !actionMenu.j()) return super.onDown(e);

                    for (View v : filterViews) if (TouchUtils.Companion.isTouchInView(e, v)) return super.onDown(e);
                    actionMenu.a(true);
                    return super.onDown(e);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                    // GestureDetector can pass a null first event, in which case the fling is
                    // ignored.
                    if (e1 == null || e2 == null) return false;

                    // The start position comes from recordLayout, not e1; a touchX of 0 counts as
                    // no touch. Example: at 3x density, bottomLimit is 120px, so on a 1920px
                    // screen flings starting at touchY 1800 or lower down are ignored.
                    if (recordLayout == null || recordLayout.touchX == 0.0F
                            || recordLayout.touchY <= topLimit) return false;
                    if (recordLayout.touchY >= AppContext.getInstance().getScreenHeight() - bottomLimit) return false;

                    // Example: dx 150, dy 40 toggles mirroring; dx 20, dy 300 clicks the switch
                    // button; dx 150, dy 150 matches neither branch and does nothing.
                    if ((Math.abs(e2.getX() - e1.getX()) > MIN_SWIPE_DISTANCE||Math.abs(velocityX) > MIN_FLING_VELOCITY)
                            && Math.abs(e2.getY() - e1.getY()) < MIN_SWIPE_DISTANCE) {
                        //水平滑动
                        toggleMirror();

                    } else if (Math.abs(e2.getX() - e1.getX()) < MIN_SWIPE_DISTANCE
                            && (Math.abs(velocityY) > MIN_FLING_VELOCITY||Math.abs(e2.getY() - e1.getY())>MIN_SWIPE_DISTANCE)) {
                        //垂直方向
                        switchButton.callOnClick();
                    }
                    // Every path returns false, so the fling is never reported as consumed.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateAlpha() {
        // Each transparency step removes 0.08 alpha: 0 gives 1.0, 5 gives 0.6.
        float filterViewAlpha = 1.0F - ((float) CameraPrefs.getTransparency(true,  0)) * 0.08F;
        floatActionButton.setAlpha(filterViewAlpha);
        configBar.setAlpha(filterViewAlpha);

    }

    @Override
    public void openFilter() {
        // Reuses the parent's filter button handler by simulating a click on it.
        getFilterButton().callOnClick();
    }

    @Override
    public void onMirror() {
        toggleMirror();
    }

    @Override
    public void takePicture() {
        captureAndResume();

    }

    @Override
    public boolean isCameraMode() {
        return true;
    }

    @Override
    public void reset() {}



    /**
     * Reads the preference on each call; exactly one of the floating button and configBar is left
     * visible, and the flash panel is repositioned to match.
     */
    public void updateMenuMode() {
        if(CameraPrefs.isAdvancedMode(true, false)) { // 高级模式显示顶部设置栏
            if(floatActionButton!=null) floatActionButton.setVisibility(View.GONE);//隐藏悬浮按钮
            configBar.setVisibility(View.VISIBLE);//高级布局显示
            layoutFlashWrap(true);
        } else {
            if(floatActionButton!=null) floatActionButton.setVisibility(View.VISIBLE);//显示悬浮按钮
            configBar.setVisibility(View.GONE);
            layoutFlashWrap(false);
        }
    }

    /**
     * The preview is resumed 500 ms after capture through recordLayout's handler; getCamera() is
     * called again inside the runnable, so it uses whatever camera exists then.
     */
    protected void captureAndResume() {
        getCamera().captureImage();
        recordLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCamera().resumeCameraCapture();
            }
        }, 500);
    }


    //初始化设置顶部菜单项的位置
    private void layoutFlashWrap(boolean advanced)
    {
        // Example at 1080px width and 3x density: padding 36, buttonWidth 132, step
        // (1080-72-660)/4 = 87, so the panel centre sits 36+87+198 = 321px from the right edge,
        // the centre of the second button from the right; this holds only when params.width is a
        // fixed pixel width.
        if(advanced)//高级模式
        {
            TuSdkSize screenSize = ContextUtils.getDisplaySize(getActivity());
            int padding=TuSdkContext.dip2px(12);
            int buttonWidth=TuSdkContext.dip2px(44);
            int step=(screenSize.width-padding*2-buttonWidth*5)/4;
            View view=getFlashWrapView();
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)view.getLayoutParams();
            //设置右边距，使其与按钮居中
            params.setMargins( 0,buttonWidth,
                    padding+step+buttonWidth*3/2-params.width/2,
                    0);
        }
        else//悬浮菜单模式
        {
            //重置为默认值
            View flashPanel=getFlashWrapView();

            // Floating-menu mode uses fixed margins: 200dp from the top and 5dp from the right.
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)flashPanel.getLayoutParams();
            params.setMargins( 0, DensityUtils.dp2px(getContext(), 200),
                    DensityUtils.dp2px(getContext(), 5), 0);
        }
    }

    @Override
    public void handleTouchEvent(MotionEvent e) {
        // gestureDetector stays null until initListeners builds it, and touches before that are
        // dropped.
        if (gestureDetector != null) gestureDetector.onTouchEvent(e);
    }

    @Override
    public void applyFocusState(boolean hasFocus) {
        // Focus mode hides all chrome and shrinks the focus touch view to 0x0. Leaving it restores
        // only the current mode's controls and sets that view to match parent. flashView and
        // groupFilterView stay hidden.
        if (hasFocus) {
            try {
                mainActivity.setBarsVisibility(View.GONE);

                if(actionMenu !=null) {

                    if (actionMenu.j()) {
                        actionMenu.a(false);
                    }

                    // The floating button is hidden only when actionMenu exists; any exception
                    // stops the remaining steps but is caught and printed.
                    floatActionButton.setVisibility(View.GONE);
                }
                configBar.setVisibility(View.GONE);

                flashView.setVisibility(View.GONE);
                groupFilterView.setVisibility(View.GONE);
                if (note1Layout != null)
                    note1Layout.setVisibility(View.GONE);
                HintManager.getInstance().setVisibility(View.GONE);

                startingView.setImageResource(R.color.transparent);
                final View focus = getViewById(R.id.lsq_focus_touch_view);
                ViewGroup.LayoutParams focusParams = focus.getLayoutParams();
                focusParams.width = 0;
                focusParams.height = 0;
                focus.setLayoutParams(focusParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mainActivity.setBarsVisibility(View.VISIBLE);

                // Restores controls from the current preference, so a mode change made while
                // focused takes effect here.
                if(CameraPrefs.isAdvancedMode(true, false)){
                    configBar.setVisibility(View.VISIBLE);
                }else{
                    floatActionButton.setVisibility(View.VISIBLE);
                }


                HintManager.getInstance().setVisibility(View.VISIBLE);

                startingView.setImageResource(R.drawable.ic_loading);
                View focus = getViewById(R.id.lsq_focus_touch_view);
                ViewGroup.LayoutParams focusParams = focus.getLayoutParams();
                focusParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                focusParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                focus.setLayoutParams(focusParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
