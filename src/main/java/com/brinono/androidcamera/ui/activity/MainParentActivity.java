/*
 * Base camera screen that wires the bottom controls (shutter, video button, mode tabs, delay popup
 * and album thumbnail) to a CameraActionListener, and adds screen recording through
 * ScreenRecorder. onCreate loads preferences and the layout, then posts initView, which binds the
 * views, builds one RadioButton per registered CameraMode and creates the delay popup. Subclasses
 * supply the click behavior through the empty protected hooks. The shared recording flag decides
 * whether the shutter is shown, whether the delay popup may open, and which way the video button
 * animates. A java.util.Timer drives the delayed shot and hops to the UI thread each second, and
 * saved videos get a thumbnail extracted on a worker thread.
 */
package com.brinono.androidcamera.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.constant.ActivityCode;
import com.brinono.androidcamera.ui.fragment.CameraActionListener;
import com.brinono.androidcamera.ui.fragment.mirror.CameraMode;
import com.brinono.androidcamera.ui.fragment.mirror.ModeRegistry;
import com.brinono.androidcamera.utils.screenrecorder.RecordCallback;
import com.brinono.androidcamera.utils.screenrecorder.ScreenRecorder;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.DensityUtil;
import com.brinono.common.utils.view.ToastUtil;

import app.mirror.settings.MirrorSelection;
import app.permission.PermissionChecker;
import app.permission.PermissionGroup;
import app.permission.PermissionRequester;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import me.nereo.multi_image_selector.utils.SystemBarUtil;

/**
 * 父类
 */
public class MainParentActivity extends BaseActivity {

    private final static String TAG = "MainParentActivity";

    /**
     * Preference key that, once true, skips the recording notice dialog before screen recording
     * starts.
     */
    private static final String KEY_NOT_NOTE_AGAIN = "notNoteAgain";
    /**
     * Preference key for the last showMode, read in onCreate and written by saveShowMode.
     */
    private static final String KEY_LAST_SHOW_MODE = "lastShowModeV2";

    /**
     * Mode codes for showMode; MODE_NONE is -1, outside the 0 to 3 range of the tab codes.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_PHOTO = 0;
    public static final int MODE_VIDEO = 1;
    public static final int MODE_DELAY = 2;
    public static final int MODE_MIRROR = 3;

    /**
     * Duration in ms of the video button move and scale; the shutter fade uses a shorter 150 ms.
     */
    private static final long ANIMATION_DURATION = 300;

    private SharedPreferences prefs;

    protected ImageView takePictureButton;//拍照按钮
    protected ImageView takeVideoButton;//录制视频按钮
    protected RadioGroup modeGroup;//底部Tab模式
    protected ImageView closeGroupButton;//底部Tab模式开关
    protected View buttonLayout;//底部按钮整体布局
    protected View modeLayout;//底部Tab模式整体布局
    protected View delayTakePicButton;//定时拍照
    protected Chronometer recordTimer;//录制时候的计时器
    protected TextView delayTimeText;//定时拍照时显示的定时时间
    protected CameraActionListener cameraControlFragment;//拍照逻辑执行

    /**
     * Starts as MODE_PHOTO but is replaced in onCreate by the stored value.
     */
    protected int showMode = MODE_PHOTO;
    protected Timer countdownTimer;//程序定时器
    protected int delaySeconds;//设置的定时时间
    protected int remainingSeconds;//倒计时时间
    protected ImageView albumImageView;//访问相册
    /**
     * Filled in initView in ModeRegistry order, with capacity sized to the registry count.
     */
    protected final ArrayList<RadioButton> modeButtons = new ArrayList<>(ModeRegistry.count());//各Tab模式的按钮

    /**
     * Chooses what the countdown fires at zero: true starts screen recording, false takes a photo.
     */
    protected boolean autoStartRecord = false;//是否可以自动开始录制
    /**
     * Flipped by startRecording and justDoTakeVideo; while true the shutter stays hidden and the
     * delay popup will not open.
     */
    protected boolean recording = false;//获取当前是否正在录制
    private ScreenRecorder screenRecorder;//录屏类
    protected PermissionChecker permissionChecker;//权限检测
    protected PermissionRequester permissionRequester;//权限请求

    /**
     * Popup height in px (70dp), set in initView before initDelayPopup reads it.
     */
    protected int popupHeight;
    /**
     * Anchor position on screen, captured on the first popup show and reused while either
     * coordinate is non-zero.
     */
    private int[] popupLocation = new int[2];
    protected PopupWindow delayPopup;
    /**
     * True while the delay popup is open; cleared 200 ms after dismissal so the tap that dismisses
     * it does not reopen it at once.
     */
    protected boolean delayPopupShowing = false;

    /**
     * Redraws the button row on each frame so the moving, scaled video button is repainted.
     */
    private void onVideoAnimationUpdate(ValueAnimator animation) {
        invalidateButtonLayout();
    }

    private void onCollapseAnimationUpdate(ValueAnimator animation) {
        invalidateButtonLayout();
    }

    /**
     * End action of the shutter fade-out; hides it only if recording is still on, so stopping
     * during the fade leaves it for showTakePictureButton.
     */
    private void hideTakePictureButton() {
        if (recording) {
            takePictureButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, becomes VISIBLE; the arrow switches to
     * pull-up when the tabs get hidden.
     */
    private void toggleModeGroup(View view) {
        int currentVis = modeGroup.getVisibility();
        modeGroup.setVisibility(currentVis == View.VISIBLE ? View.GONE : View.VISIBLE);
        closeGroupButton.setImageResource(currentVis == View.VISIBLE ? R.drawable.ic_pull_up : R.drawable.ic_pull_down);
    }

    private void setAlbumCover(Bitmap cover) {
        albumImageView.setImageBitmap(cover);
    }

    private void resetDelayPopupShowing() {
        delayPopupShowing = false;
    }

    private void onDelayPopupDismissed() {
        delayTimeText.postDelayed(this::resetDelayPopupShowing, 200);
    }

    private void onRecordNoteOk(DialogInterface dialog, int which) {
        scheduleStartRecording();
    }

    /**
     * Stores the opt-out so checkRecordNote skips the dialog next time, then starts the same way
     * as OK.
     */
    private void onRecordNoteNeverRemind(DialogInterface dialog, int which) {
        prefs.edit().putBoolean(KEY_NOT_NOTE_AGAIN, true).apply();
        scheduleStartRecording();
    }

    /**
     * Runs on the worker thread from processRecordedVideo; the frame is posted to the UI thread,
     * failures are only logged, and release runs in finally with its own errors ignored.
     */
    private void extractVideoCover(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap videoCover = retriever.getFrameAtTime();
            albumImageView.post(() -> showVideoCover(videoCover));
            CommonUtils.vibrate(this, false);
        } catch (Throwable e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "get video cover failed", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void showVideoCover(Bitmap bitmap) {
        albumImageView.setImageBitmap(bitmap);
    }

    /**
     * Starts actual capture, reached 500 ms after the notice has been handled.
     */
    private void startRecordingNow() {
        screenRecorder.start();
    }

    private void requestLayoutAndInvalidate() {
        if (buttonLayout != null) {
            buttonLayout.requestLayout();
            buttonLayout.invalidate();
        }
    }

    /**
     * Returns early while recording so the shutter stays hidden; otherwise fades it back from
     * whatever alpha the collapse left.
     */
    private void showTakePictureButton() {
        if (recording) {
            return;
        }
        requestLayoutAndInvalidate();
        takePictureButton.setVisibility(View.VISIBLE);
        takePictureButton.animate()
                .alpha(1f)
                .setDuration(150)
                .start();
    }

    /**
     * Locks the mode tabs during video recording so the mode cannot change mid-recording.
     */
    private void setModeButtonsClickable(boolean clickable) {
        for (RadioButton rb : modeButtons) {
            rb.setClickable(clickable);
        }
    }

    /**
     * Runs after ScreenRecorder accepts the activity result; shows a non-cancelable notice unless
     * opted out, and Cancel starts nothing.
     */
    private void checkRecordNote() {
        if (prefs.getBoolean(KEY_NOT_NOTE_AGAIN, false)) {
            scheduleStartRecording();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.record_note))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        onRecordNoteOk(dialog, which);
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .setNeutralButton("不再提醒", (dialog, which) -> {
                        onRecordNoteNeverRemind(dialog, which);
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Defers the start by 500 ms on the UI thread; delayTimeText must already be bound by
     * initView.
     */
    private void scheduleStartRecording() {
        try {
            delayTimeText.postDelayed(this::startRecordingNow, 500);
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "start record failed", e);
        }
    }

    /**
     * Base is set to now so the chronometer counts up from 00:00; skipped if the layout has no
     * timer view.
     */
    private void startRecordTimer() {
        if (recordTimer == null) {
            return;
        }
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordTimer.setVisibility(View.VISIBLE);
        recordTimer.start();
    }

    /**
     * Resets remainingSeconds and replaces any running Timer so only one countdown ticks; the task
     * fires at once, then every 1000 ms.
     */
    private void startCountdown() {
        remainingSeconds = delaySeconds;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(), 0, 1000);
    }

    /**
     * Stops the recorder; null-safe because it is created lazily on the first screen record.
     */
    private void pauseScreenRecorder() {
        if (screenRecorder == null) {
            return;
        }
        screenRecorder.stop();
    }

    private void stopRecordTimer() {
        if (recordTimer == null) {
            return;
        }
        recordTimer.stop();
        recordTimer.setVisibility(View.GONE);
    }

    /**
     * A photo is requested only when the fragment is attached and no screen recording runs; the
     * boolean tells onKeyDown whether the key was used.
     */
    private boolean takePhoto() {
        if (cameraControlFragment != null && (screenRecorder == null || !screenRecorder.isRecording())) {
            cameraControlFragment.takePhoto();
            return true;
        }
        return false;
    }

    /**
     * Reverse of animateVideoButtonToCover: translation and scale return to identity, then the
     * shutter fades back in.
     */
    private void animateVideoButtonBack() {
        if (takeVideoButton == null || takePictureButton == null) return;
        requestLayoutAndInvalidate();
        takeVideoButton.animate()
                .translationX(0)
                .translationY(0)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(ANIMATION_DURATION)
                .setUpdateListener(this::onVideoAnimationUpdate)
                .withEndAction(this::showTakePictureButton)
                .start();
    }

    /**
     * Skips when either width is 0, as before layout, since the scale divides by the video button
     * width.
     */
    private void animateVideoButtonToCover() {
        if (takeVideoButton == null || takePictureButton == null || takeVideoButton.getWidth() == 0 || takePictureButton.getWidth() == 0) {
            return;
        }
        // 视频按钮中心点坐标
        float videoCenterX = takeVideoButton.getLeft() + takeVideoButton.getWidth() / 2f;
        float videoCenterY = takeVideoButton.getTop() + takeVideoButton.getHeight() / 2f;

        // 拍照按钮中心点坐标
        float coverCenterX = takePictureButton.getLeft() + takePictureButton.getWidth() / 2f;
        float coverCenterY = takePictureButton.getTop() + takePictureButton.getHeight() / 2f;

        // 计算需要移动的距离
        float translationX = coverCenterX - videoCenterX;
        float translationY = coverCenterY - videoCenterY;

        // 计算缩放比例：拍照按钮宽度 / 视频按钮宽度
        float scale = (float) takePictureButton.getWidth() / takeVideoButton.getWidth();
        requestLayoutAndInvalidate();

        takeVideoButton.animate()
                .translationX(translationX)
                .translationY(translationY)
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(ANIMATION_DURATION)
                .setUpdateListener(this::onCollapseAnimationUpdate)
                .start();
        // The 150 ms fade finishes well before the 300 ms move, so the shutter is gone when the
        // video button lands on its spot.
        takePictureButton.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction(this::hideTakePictureButton)
                .start();
    }

    /**
     * Acts only when a Timer exists; hides the counter and re-enables both buttons.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            delayTimeText.setVisibility(View.GONE);
            setTakeVideoClickable(true);
            setTakePictureClickable(true);
        }
    }

    /**
     * Built once and reused; 30 fps at 5 * 1024 * 1024 = 5,242,880 bit/s.
     */
    private void initScreenRecorder() {
        if (screenRecorder != null) {
            return;
        }
        screenRecorder = new ScreenRecorder.ScreenRecorderBuilder()
                .setActivity(this)
                .setFrameRate(30)
                .setBitRate(5 * 1024 * 1024)
                .setCallback(new RecordCallback() {
                    @Override
                    public void onStarted() {
                        // Copied to a local so the null check and the call see the same reference.
                        CameraActionListener fragment = cameraControlFragment;
                        if (fragment != null) {
                            fragment.setRecording(true);
                        }
                    }

                    @Override
                    public void onSaved(String path) {
                        // An empty or null path skips scanning, thumbnail and the fragment update.
                        if (!TextUtils.isEmpty(path)) {
                            // Registers the file with the media scanner, then extracts a thumbnail
                            // in the background.
                            CommonUtils.scanFile(path, AppContextManager.getLocalizedContext());
                            processRecordedVideo(path);
                            CameraActionListener fragment = cameraControlFragment;
                            if (fragment != null) {
                                fragment.setRecording(false);
                            }
                        }
                    }

                    @Override
                    public void pause() {
                    }

                    @Override
                    public void onError(String message) {
                    }
                })
                .build();
    }

    /**
     * Redraw only, with no relayout, unlike requestLayoutAndInvalidate.
     */
    private void invalidateButtonLayout() {
        if (buttonLayout != null) {
            buttonLayout.invalidate();
        }
    }

    /**
     * Empty hooks for subclasses, reached from the shutter, video and album clicks.
     */
    protected void onTakePictureClick() {

    }

    protected void onStartVideoClick() {

    }

    protected void onOpenAlbumClick() {

    }

    /**
     * Requires cameraControlFragment to be non-null; flips recording to true, locks the tabs, and
     * starts the timer and the shrink animation until justDoTakeVideo stops it.
     */
    protected void startRecording() {
        cameraControlFragment.startVideo();
        takeVideoButton.setImageResource(R.drawable.ic_recording);
        setModeButtonsClickable(false);
        recording = !recording;
        startRecordTimer();
        animateVideoButtonToCover();
    }

    protected void onVideoStopped() {

    }

    /**
     * Persists showMode asynchronously through apply(); onCreate restores it.
     */
    protected void saveShowMode() {
        prefs.edit()
                .putInt(KEY_LAST_SHOW_MODE, showMode)
                .apply();
    }

    public void setModeVisibility(int visibility) {
        modeLayout.setVisibility(visibility);
        buttonLayout.setVisibility(visibility);
    }

    /**
     * Null bitmaps are ignored; the image is set on the UI thread, then the device vibrates.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            albumImageView.post(() -> setAlbumCover(bitmap));
            CommonUtils.vibrate(this, true);
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "set image cover failed", e);
        }
    }

    public void setTakePictureClickable(boolean takePictureClickable) {
        takePictureButton.setClickable(takePictureClickable);
    }

    public void setTakeVideoClickable(boolean takeVideoClickable) {
        takeVideoButton.setClickable(takeVideoClickable);
    }

    /**
     * Needs popupHeight set first; the popup is 200dp wide with a transparent background and
     * closes on an outside touch.
     */
    protected void initDelayPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.delay_take_layout, null);
        delayPopup = new PopupWindow(this);
        delayPopup.setWidth(DensityUtil.dp2px(this, 200));
        delayPopup.setHeight(popupHeight);
        delayPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        delayPopup.setContentView(contentView);
        delayPopup.setOutsideTouchable(true);
        SeekBar durationPicker = contentView.findViewById(R.id.time_seekBar);
        TextView durationShow = contentView.findViewById(R.id.time_tv);
        durationShow.setText(String.format(getString(R.string.time_pick_note), 1));
        durationPicker.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                durationShow.setText(String.format(getString(R.string.time_pick_note), progress));
                // Each change stores the new delay and cancels any running countdown; progress 0
                // makes a delay tap shoot immediately.
                delaySeconds = progress;
                cancelCountdown();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        delayPopup.setOnDismissListener(this::onDelayPopupDismissed);
    }

    /**
     * A new thread per video keeps metadata decoding off the UI thread.
     */
    public void processRecordedVideo(String videoFilePath) {
        new Thread(() -> extractVideoCover(videoFilePath)).start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch goes to the fragment first, and normal dispatch to the views still runs
        // afterwards.
        CameraActionListener fragment = cameraControlFragment;
        if (fragment != null) {
            fragment.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs from the post in onCreate; binds views, builds the tabs, installs throttled listeners,
     * then creates the delay popup.
     */
    protected void initView() {
        modeGroup = findViewById(R.id.mode_group);
        closeGroupButton = findViewById(R.id.close_group_layout);
        modeLayout = findViewById(R.id.mode_layout);
        takePictureButton = findViewById(R.id.take_picture);
        takeVideoButton = findViewById(R.id.take_video);
        recordTimer = findViewById(R.id.record_duration);
        delayTakePicButton = findViewById(R.id.delay_take_pic);
        delayTimeText = findViewById(R.id.delay_time_show);
        albumImageView = findViewById(R.id.album_image_view);
        buttonLayout = findViewById(R.id.button_layout);

        popupHeight = DensityUtil.dp2px(this, 70);
        closeGroupButton.setOnClickListener(v -> toggleModeGroup(v));
        // 动态生成相机Mode的控件
        modeButtons.clear();
        modeGroup.removeAllViews();
        // One tab per registered mode; each RadioButton id is the mode id, so the group's checked
        // id identifies the mode.
        for (CameraMode mode : ModeRegistry.getModes()) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp margin and 6dp padding (halved vertically) in px; e.g. density 2.75 gives margin
            // 13 and padding 16 and 8 after truncation.
            int margin = (int) (5 * getResources().getDisplayMetrics().density);
            params.setMargins(margin, 0, margin, 0);
            radioButton.setLayoutParams(params);

            // 样式：无指示器、纯文字
            radioButton.setButtonDrawable(null);
            radioButton.setChecked(false);
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            radioButton.setPadding(padding, padding / 2, padding, padding / 2);

            // 文字颜色与大小
            radioButton.setTextColor(getResources().getColorStateList(R.color.white));
            radioButton.setTextSize(13);

            radioButton.setId(mode.getId());
            radioButton.setText(mode.getTabNameResId());
            modeGroup.addView(radioButton);
            modeButtons.add(radioButton);
        }
        MirrorSelection.INSTANCE.styleRadioButtons(modeButtons);

        // 权限相关
        permissionRequester = new PermissionRequester(this, permissionChecker, ActivityCode.CF_PERMISSION_REQUEST_CODE);

        findViewById(R.id.take_picture).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onTakePictureClick();
            }
        });

        findViewById(R.id.open_album).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onOpenAlbumClick();
            }
        });

        // Must come after the popupHeight assignment above.
        initDelayPopup();
        setTheme();
    }

    /**
     * Layout click handler: stops recording if it is on, otherwise leaves the start decision to
     * onStartVideoClick.
     */
    public void justDoTakeVideo(View view) {
        if (recording) {
            cameraControlFragment.stopVideo();
            takeVideoButton.setImageResource(R.drawable.ic_record);
            setModeButtonsClickable(true);
            // The onVideoStopped hook runs 400 ms later on the UI thread.
            takeVideoButton.postDelayed(this::onVideoStopped, 400);
            recording = !recording;
            stopRecordTimer();
            animateVideoButtonBack();
        } else {
            onStartVideoClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only when the recorder exists and data is non-null; a true result passes
        // through the notice check before recording starts.
        if (screenRecorder != null && data != null) {
            boolean result = screenRecorder.onActivityResult(requestCode, resultCode, data);
            if (result) {
                checkRecordNote();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back stops an active screen recording instead of leaving the screen.
        if (screenRecorder != null && screenRecorder.isRecording()) {
            pauseScreenRecorder();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionChecker = new PermissionChecker(this);
        // The preferences file is named after this class, so every subclass shares it.
        prefs = getSharedPreferences(MainParentActivity.class.getName(), MODE_PRIVATE);
        showMode = prefs.getInt(KEY_LAST_SHOW_MODE, MODE_PHOTO);
        setContentView(R.layout.activity_main);
        // initView is posted, so views are bound on a later UI pass and fields such as
        // takePictureButton are null until then.
        findViewById(R.id.fragment_container)
                .post(this::initView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops before releasing; both steps do nothing if no recorder was created.
        pauseScreenRecorder();
        if (screenRecorder != null) {
            screenRecorder.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys act as a shutter when the setting allows, and the key counts as handled only
        // when a photo was requested.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && AppSettings.getVoiceCapture(true, false)) {
            return takePhoto();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen cancels a pending delayed shot and stops screen recording.
        cancelCountdown();
        pauseScreenRecorder();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void openFilter(View view) {
        CameraActionListener fragment = cameraControlFragment;
        if (fragment != null) {
            fragment.showFilterPanel();
            setModeVisibility(View.GONE);
        }
    }

    public void showDelayTakePicPopupWindow(View view) {
        if (recording) {
            return;
        }
        // Acts as a toggle: while the popup is open the tap only clears the flag, since the
        // outside touch closes the popup.
        if (delayPopupShowing) {
            delayPopupShowing = false; // 下拉框消失的时候再把这个值false，防止点两下
        } else {
            // 显示PopupWindow
            if (popupLocation[0] == 0 && popupLocation[1] == 0) {
                view.getLocationOnScreen(popupLocation);
            }
            // y = anchor top - popup height - 20 px - status bar, e.g. 1500 - 210 - 20 - 72 =
            // 1198.
            delayPopup.showAtLocation(view, Gravity.NO_GRAVITY, popupLocation[0],
                    popupLocation[1] - popupHeight - 20 - SystemBarUtil.getStatusBarHeight(mContext.getResources()));
            delayPopupShowing = true;
        }
    }

    /**
     * 录屏幕
     */
    protected void startScreenRecord() {
        // Calling again while recording stops it, so this works as a toggle.
        initScreenRecorder();
        if (screenRecorder.isRecording()) {
            pauseScreenRecorder();
        } else {
            if (permissionChecker.areAllGranted(PermissionGroup.SCREEN_RECORD)) {
                screenRecorder.startCapture();
            } else {
                // 请求录屏所需权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Runtime requests happen only on API 23+; on grant the method re-enters and
                    // starts capture.
                    permissionRequester.requestWithCode(PermissionGroup.SCREEN_RECORD, ActivityCode.CF_PERMISSION_REQUEST_CODE,
                            new PermissionRequester.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    startScreenRecord();
                                }

                                @Override
                                public void onDenied() {
                                    ToastUtil.getInstance().show(getString(R.string.missing_storage_record_permission));
                                }
                            });
                } else {
                    ToastUtil.getInstance().show(getString(R.string.missing_storage_record_permission));
                }
            }
        }
    }

    /**
     * A delay of 0 shoots immediately; otherwise both buttons are locked and the countdown ends in
     * a photo.
     */
    protected void onDelayTakeClick() {
        if (delaySeconds != 0) { // 延迟拍摄倒数
            setTakePictureClickable(false);
            setTakeVideoClickable(false);
            delayTimeText.setVisibility(View.VISIBLE);
            autoStartRecord = false;
            startCountdown();
        } else {
            takePhoto();
        }
    }

    /**
     * Scheduled on a java.util.Timer thread; each tick moves its work to the UI thread.
     */
    protected class CountdownTask extends TimerTask {

        private void updateCountdown() {
            // E.g. delaySeconds 3: ticks show 3, 2, 1, and the fourth tick, 3 s after start, finds
            // 0, stops the Timer and fires.
            if (remainingSeconds <= 0) {
                countdownTimer.cancel();
                countdownTimer = null;
                delayTimeText.setVisibility(View.GONE);
                setTakeVideoClickable(true);
                setTakePictureClickable(true);
                if (autoStartRecord) {
                    startScreenRecord();
                } else {
                    takePhoto();
                }
            } else {
                delayTimeText.setText(String.valueOf(remainingSeconds));
            }
            // Decremented after display, so the first tick shows the full delay.
            remainingSeconds -= 1;
        }

        @Override
        public void run() {
            try {
                // Views may be touched only on the UI thread, so the update is posted there; the
                // catch only logs.
                runOnUiThread(this::updateCountdown);
            } catch (NullPointerException e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "update countdown text failed", e);
            }
        }
    }
}
