/*
 * Plays a reward video ad in a full-screen activity, with an app info bar below the video and an
 * end dialog that shows when the viewer closes the ad or playback fails. The callback, config,
 * click tracker, session and reporter come through static fields that setup fills, so setup must
 * run before the activity starts; onCreate finishes at once when the config is absent. The ad
 * itself arrives as a parcelable intent extra. A touch listener stores the coordinates of each
 * tap, and handleClick then reports the click, notifies the callback, sends a CLICK report and
 * opens the landing page or a download through openLanding.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.StringDecoder;
import common.helper.ads.util.ClickUtil;
import common.helper.ads.util.CryptoUtil;
import lib.helper.core.util.Logger;
import lib.helper.core.util.NetworkUtil;
import lib.helper.core.util.ScreenUtil;
import lib.helper.core.util.image.ImageLoader;

import com.ab.ads.R;
import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.core.callback.reward.RewardAdCallback;
import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.model.AdConfig;
import com.ab.ads.core.model.AdSession;
import com.ab.ads.core.type.AdViewKey;
import com.ab.ads.core.type.InteractType;
import com.ab.ads.core.video.AdVideoPolicy;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdImage;
import com.ab.ads.entity.AdReport;
import com.ab.ads.util.AdActionLauncher;
import com.ab.ads.util.AdLinkOpener;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.AdEndDialog;
import com.ab.ads.view.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

public class ABRewardAdVideoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the log tag for the debug line written after a click has been reported in
     * handleClick.
     */
    private static final String clickLogTag = StringDecoder.decode(new byte[]{}, "");
    /**
     * This key and the encrypted URL below are used only together in initViews, where
     * CryptoUtil.decrypt turns them into the URL loaded into the mark icon.
     */
    private static final String markIconKey = StringDecoder.decode(new byte[]{}, "");
    private static final String encryptedMarkIconUrl = StringDecoder.decode(new byte[]{}, "");
    /**
     * These static fields are process-wide and outlive each activity instance; setup overwrites
     * them all at once, and every instance reads whichever values were stored last.
     */
    static RewardAdCallback adCallback;
    static AdConfig adConfig;
    static AbAdNativeUnit clickTracker;
    /** 报表上报 */
    static AdImage adReporter;
    /**
     * Supplies the slot and request ids for every report, plus the flags that decide whether this
     * class opens landing pages itself and whether downloads need confirmation.
     */
    private static AdSession adSession;
    /** 广告是否已展现 */
    boolean exposed = false;
    /** 广告View */
    ABTextureVideoView videoView;
    /** 视频缓冲 */
    ImageView bufferView;
    /** 视频播放 */
    private RelativeLayout playLayout;
    /** 视频声音 */
    ImageView volumeButton;
    /** 时间布局 */
    private RelativeLayout progressLayout;
    /** 已播放 */
    CircularProgressView progressView;
    /**
     * Read from the intent in initViews; it provides the ad data and the placement id that click
     * reporting and click URLs are keyed by.
     */
    ABAdNative adNative;
    private ABAdData adData;
    /** 视频URl */
    String videoUrl;
    /** 视频配置信息 */
    AdVideoPolicy videoConfig;
    /** 关闭按钮 */
    ImageView closeButton;
    /** 结束时长 */
    TextView countdownText;
    private AdEndDialog dialog;
    /** 视频底部布局 */
    RelativeLayout bottomLayout;
    /**
     * Passed to the end dialog through setCover; nothing in this class assigns it.
     */
    Bitmap coverBitmap;
    /**
     * onResume seeks and restarts playback only while this is true; nothing in this class clears
     * it.
     */
    boolean shouldResume = true;
    /** 视频是否已经开始 */
    private boolean videoStarted = false;
    /** 是否静音 */
    private boolean muted = false;
    /** 视频进度 */
    private int savedPosition;
    /** 视频底部布局一些特定的属性 start **/
    private RelativeLayout.LayoutParams layoutParams;
    /** 应用图标 */
    private ImageView iconView;
    /** 应用标题 */
    private TextView titleView;
    /** 描述 */
    private TextView descriptionView;
    /** 下载 */
    private Button downloadButton;
    /** 视频底部布局 end**/
    private AdClickEvent landingParams;
    /** 横向开始点击x坐标 */
    private float downX;
    /** 横向开始点击y坐标 */
    private float downY;
    /** 横向离开点击x坐标 */
    private float upX;
    /** 横向离开点击y坐标 */
    private float upY;
    /** item的宽 */
    private int viewWidth;
    /** item的高 */
    private int viewHeight;

    /**
     * Shows the image loaded from the decrypted mark icon URL.
     */
    private ImageView markIcon;

    /** 记录点击的按下与抬起坐标, 点击前已装在可点击的 View 上 */
    private final View.OnTouchListener touchRecorder = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw coordinates are absolute on the screen, not relative to the touched view; down
            // and up are kept apart so both ends of the gesture can be reported.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + event.getRawX(), true);
                Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + event.getRawY(), true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getRawX();
                upY = event.getRawY();
                Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + event.getRawX(),
                        true);
                Logger.debug(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + event.getRawY(),
                        true);
            }
            // Returning false leaves the event unconsumed, so the view's click handling still runs
            // after ACTION_UP, and onClick then reads the coordinates just stored.
            return false;
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both down and up events of the back key are swallowed, so back can't leave the ad; the
        // end dialog's onClose is the way out that finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 将返回键的事件拦截
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Closing doesn't finish the activity: it rewinds to the start, hides the overlay
        // controls, pauses playback and hands over to the end dialog.
        if (v.getId() == R.id.reward_dislike) {
            videoView.seekTo(0);
            closeButton.setVisibility(View.GONE);
            volumeButton.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            videoView.pausePlayback();
            showEndDialog();
        } else if (v.getId() == R.id.reward_video_voice) {
            // setVolume gets the flag before it flips. Starting unmuted (muted false), the first
            // tap calls setVolume(false), shows the volume-off icon and sets muted true; the next
            // tap calls setVolume(true) and restores the on icon. This matches the setVolume(true)
            // call in initViews.
            videoView.setVolume(muted);
            volumeButton.setImageResource(muted ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
            muted = !muted;
        } else if (v.getId() == R.id.ab_reward_video_img) {
            // Each bottom-bar view is sent to handleClick with its own AdViewKey, whose flag tells
            // the click tracker which element was tapped.
            handleClick(v, AdViewKey.ICON);
        } else if (v.getId() == R.id.ab_reward_video_bottom_title) {
            handleClick(v, AdViewKey.TITLE);
        } else if (v.getId() == R.id.ab_reward_video_bottom_description) {
            handleClick(v, AdViewKey.DESCRIPTION);
        } else if (v.getId() == R.id.ab_reward_video_bottom_download) {
            handleClick(v, AdViewKey.DOWNLOAD);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the static config from setup nothing can be shown or reported, so the activity
        // closes before any view is inflated.
        if (adConfig == null) {
            this.finish();
            return;
        }
        // Orientation 1 locks portrait with a full-width bar; 2 locks landscape with the bar as
        // wide as the screen. The 230 height and the margins below are raw pixels.
        if (adConfig.getOrientation() == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 230);
        } else if (adConfig.getOrientation() == 2) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), 230);
        }
        layoutParams.setMargins(20, 0, 20, 30);
        // On API 21 and up the content is laid out behind a transparent status bar, so the video
        // can fill the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        this.setContentView(R.layout.ab_activity_abreward_video_ad);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // The end dialog is dismissed before destruction so its window doesn't outlive the
        // activity it belongs to.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved before pausing so onResume can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pausePlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldResume) {
            // After the first resume savedPosition is still 0, so playback seeks to 0. Storing -1
            // afterwards stops later resumes from seeking again until another onPause saves a
            // fresh position.
            if (savedPosition >= 0) {
                videoView.seekTo(savedPosition);
                savedPosition = -1;
            }
            videoView.resumePlayback();
        }
    }

    private void initViews() {
        dialog = new AdEndDialog(this);
        // adData and videoUrl are filled only when this extra is present.
        this.adNative = this.getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, ""));
        if (this.adNative != null) {
            adData = this.adNative.getAbAdData();
            videoUrl = adData.getVideoUrl();
        }
        videoConfig = new AdVideoPolicy();
        videoView = findViewById(R.id.ab_reward_video_view);
        bufferView = findViewById(R.id.reward_video_buffer);
        playLayout = findViewById(R.id.reward_video_play);
        volumeButton = findViewById(R.id.reward_video_voice);
        volumeButton.setOnClickListener(this);
        progressView = findViewById(R.id.reward_progress_view);
        progressLayout = findViewById(R.id.reward_progressbar_layout);
        closeButton = findViewById(R.id.reward_dislike);
        closeButton.setOnClickListener(this);
        // The close button starts hidden; onClick hides it again when the dialog takes over.
        closeButton.setVisibility(View.GONE);
        countdownText = findViewById(R.id.reward_progress_text);
        // Playback starts before the bottom-bar views are looked up; the first setVolume call then
        // fixes the starting volume state that onClick's toggle relies on.
        startVideo();
        videoView.setVolume(true);
        // 视频下方布局
        iconView = findViewById(R.id.ab_reward_video_img);
        iconView.setOnClickListener(this);
        // Each clickable bottom view gets touchRecorder as well as the click listener, so its tap
        // coordinates are stored before onClick runs.
        iconView.setOnTouchListener(touchRecorder);
        titleView = findViewById(R.id.ab_reward_video_bottom_title);
        titleView.setOnClickListener(this);
        titleView.setOnTouchListener(touchRecorder);
        descriptionView = findViewById(R.id.ab_reward_video_bottom_description);
        descriptionView.setOnClickListener(this);
        descriptionView.setOnTouchListener(touchRecorder);
        downloadButton = findViewById(R.id.ab_reward_video_bottom_download);
        downloadButton.setOnClickListener(this);
        downloadButton.setOnTouchListener(touchRecorder);
        bottomLayout = findViewById(R.id.ab_reward_video_bottom_layout);
        markIcon = findViewById(R.id.reward_video_mark_icon);
        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());
        ImageLoader.getInstance().load(this, adData.getIconUrl(), iconView);
        // The interaction type is used as an ordinal into InteractType.values(); kDownloadApp
        // picks one button label and every other type picks the other.
        if (InteractType.values()[adData.getInteractType()] ==
                InteractType.kDownloadApp) {
            downloadButton.setText(StringDecoder.decode(new byte[]{}, ""));
        } else {
            downloadButton.setText(StringDecoder.decode(new byte[]{}, ""));
        }
        // The params object built in onCreate carries the bar's size and margins; the rules added
        // next anchor it to the bottom-right of its parent.
        bottomLayout.setLayoutParams(layoutParams);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The mark icon URL is kept encrypted and decrypted here just before it is loaded.
        String markIconUrl = CryptoUtil.decrypt(encryptedMarkIconUrl, markIconKey);
        ImageLoader.getInstance().load(this, markIconUrl , markIcon);
    }

    /**
     * Slides the bottom bar up from one own-height below its place to its place over 400 ms. The
     * bar is made visible only when the animation starts, 500 ms after the call.
     */
    final void showBottomLayout() {
        final Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        },500);
    }

    private void startVideo() {
        // A second call only restarts the player; the source, buffer animation and listeners are
        // installed once.
        if (videoStarted) {
            videoView.start(); // reStart
            return;
        }
        videoStarted = true;
        videoView.setVideo(videoUrl, adData.getVideoMd5(), this);
        videoView.requestFocus();
        bufferView.setVisibility(View.VISIBLE);
        // The buffer view's background must be an AnimationDrawable or this cast fails; the same
        // drawable goes to VideoPreparedListener.
        final AnimationDrawable drawable = (AnimationDrawable) bufferView.getBackground();
        drawable.start();
        // On a playback error the callback gets the error code and a message ending in the extra
        // code, the end dialog replaces the video, and the buffer indicator is hidden.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                adCallback.onError(what,
                        StringDecoder.decode(new byte[]{}, "") + extra);
                showEndDialog();
                bufferView.setVisibility(View.GONE);
                // The first switch logs the what code, naming server-died and unknown errors and
                // printing any other value raw.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    default:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + what);
                        break;
                }
                // The second switch logs the extra code for unsupported, IO, malformed and
                // timed-out errors, printing any other value raw.
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    default:
                        Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + extra);
                        break;
                }
                // Returning false marks the error as unhandled, which under MediaPlayer's contract
                // also triggers a completion listener if one is set.
                return false;
            }
        });
        videoView.setOnPreparedListener(new VideoPreparedListener(this, drawable));
    }

    /***
     * 展示视频结束后的弹框
     */
    final void showEndDialog() {
        // The button label follows the same kDownloadApp test used for the bottom bar's download
        // button.
        String btnName = InteractType.values()[adData.getInteractType()]
                == InteractType.kDownloadApp
                ? StringDecoder.decode(new byte[]{}, "") :
                StringDecoder.decode(new byte[]{}, "");
        dialog.setDescription(adData.getDescription()).setTitle(adData.getTitle()).setIconUrl(adData.getIconUrl())
                .setButtonText(btnName).setCover(coverBitmap).setListener(new AdEndDialog.OnDialogListener() {
            @Override
            public void onViewClick(View v, ViewGroup adRoot, AdViewKey key) {
                // Clicks inside the dialog go through handleClick, with the key the dialog
                // supplies.
                handleClick(v, key);
            }

            @Override
            public void onClose() {
                // Closing the dialog is the path that notifies onAdClose and finishes the
                // activity.
                adCallback.onAdClose();
                dialog.dismiss();
                videoView.pausePlayback();
                finish();
            }
        }).show();
        // These take effect after show(); with the back key also blocked, the dialog can only be
        // left through its own views or onClose.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // The window attributes are changed after show() so the dialog fills the whole screen.
        android.view.WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.height = ScreenUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(layoutParams);

        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, "")));
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
    }

    /**
     * 报表上报
     */
    final void reportEvent(int event) {
        // Builds the same report as buildReport, but sends it at once through the shared report
        // manager together with adReporter.
        AdReport report = new AdReport();
        report.setConfig(adConfig);
        report.setSlotId(adSession.getSlotId());
        report.setRequestId(adSession.getRequestId());
        report.setEventType(event);
        report.setCreativeUid(adData.getCreativeUid());
        report.setSource(StringDecoder.decode(new byte[]{}, ""));
        AdBrightConfig.getInstance().getReportManager().report(report, adReporter);
    }

    /**
     * Must be called before the activity is started; onCreate closes the activity when the config
     * here is null.
     */
    public static void setup(RewardAdCallback callback, AdConfig config,
                             AbAdNativeUnit clickTracker,
                             AdSession session, AdImage adReporter) {
        ABRewardAdVideoActivity.adCallback = callback;
        ABRewardAdVideoActivity.adConfig = config;
        ABRewardAdVideoActivity.clickTracker = clickTracker;
        ABRewardAdVideoActivity.adSession = session;
        ABRewardAdVideoActivity.adReporter = adReporter;
    }

    /***
     * 广告点击
     */
    private void handleClick(View view, final AdViewKey adViewKey) {
        // Taps within 1000 ms of the last accepted one are ignored.
        if (ClickUtil.isFastClick(1000L)) return;
        // The map holds exactly one entry, so the loop runs once for the tapped view.
        final Map<AdViewKey, View> clickViewMap = new HashMap<>();
        clickViewMap.put(adViewKey, view);
        for (final Map.Entry<AdViewKey, View> entry : clickViewMap.entrySet()) {
            final View clickView = entry.getValue();
            // With no click tracker nothing happens: no report, no callback and no navigation.
            if (clickTracker != null) {
                // The recorder is attached again here so that views not wired in initViews, such
                // as the dialog's, also store coordinates for later taps.
                clickView.setOnTouchListener(touchRecorder);
                viewWidth = clickView.getMeasuredWidth();
                viewHeight = clickView.getMeasuredHeight();
                Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + clickView.getMeasuredWidth(), true);
                Logger.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + clickView.getMeasuredHeight(), true);
                // The click tracker gets the view's measured size and the stored down and up
                // coordinates, cut to whole pixels.
                clickTracker.reportClick(this.adNative.getPlacementId(), adReporter, entry.getKey().getFlag(),
                        viewWidth, viewHeight, (int) downX, (int) downY
                        , (int) upX, (int) upY);
                Logger.debug(clickLogTag, StringDecoder.decode(new byte[]{}, ""), true);
                landingParams = new AdClickEvent();
                landingParams.setLandingUrl(adData.getLandingUrl());
                // The callback gets the landing URL so the app can navigate on its own.
                adCallback.onAdClick(landingParams);
                this.reportEvent(AdEventType.CLICK.getReportType());
                // When the session says the app handles clicks, navigation is left to the app's
                // onAdClick.
                if (!adSession.isClickHandledByApp()) {
                    this.openLanding(clickView);
                }
            }
        }
    }

    /**
     * Gives a report with the same fields as reportEvent without sending it, so the caller decides
     * when and how to send.
     */
    AdReport buildReport(int adEventType){
        AdReport report = new AdReport();
        report.setConfig(adConfig);
        report.setSlotId(adSession.getSlotId());
        report.setRequestId(adSession.getRequestId());
        report.setEventType(adEventType);
        report.setCreativeUid(this.adData.getCreativeUid());
        report.setSource(StringDecoder.decode(new byte[]{}, ""));
        return report;
    }

    /**
     * 引流
     */
    private void openLanding(View targetView) {
        // Type 0 opens a landing page. URLs that start with either decoded prefix go to
        // AdActionLauncher, or its alternative launcher when the settings enable it, together with
        // the click URL; any other URL is opened directly by AdLinkOpener.
        if (adData.getInteractType() == 0) {
            AdClickInfo info = new AdClickInfo();
            info.SetLandingUrl(adData.getLandingUrl());
            info.SetClickUrl(clickTracker.getClickUrl(adNative.getPlacementId()));
            if(adData.getLandingUrl().startsWith(StringDecoder.decode(new byte[]{}, "")) || adData.getLandingUrl().startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                if(AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled()) {
                    AdActionLauncher.launchAlt(targetView.getContext(), info);
                } else {
                    AdActionLauncher.launch(targetView.getContext(), info);
                }
            } else {
                AdLinkOpener.open(targetView.getContext(), adData.getLandingUrl());
            }
        } else if (adData.getInteractType() == 1) {
            // Type 1 downloads the app when the landing URL is null or ends with the decoded
            // suffix. Any other landing URL goes to the launchers like type 0, with the app
            // details added.
            if (adData.getLandingUrl() == null || adData.getLandingUrl().endsWith(StringDecoder.decode(new byte[]{}, ""))) {
                // With confirmation enabled, the download starts only after the positive button;
                // the negative button has no listener.
                if (adSession.isDownloadConfirmEnabled()) {
                    AdDialogBuilder confirmDialog = new AdDialogBuilder(targetView.getContext()).build();
                    confirmDialog.prepare().setTitle(StringDecoder.decode(new byte[]{}, "")).setMessage(StringDecoder.decode(new byte[]{}, "")).setNegativeButton(StringDecoder.decode(new byte[]{}, ""), null).setPositiveButton(StringDecoder.decode(new byte[]{}, ""), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When there is no network the tap only logs an error, and no download
                            // starts.
                            if (!NetworkUtil.isConnected(ABRewardAdVideoActivity.this)) {
                                Logger.e(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, ""), false);
                            } else {
                                // DownloadService receives the download URL, package name and app
                                // name as three extras.
                                Intent intent = new Intent(targetView.getContext(), DownloadService.class);
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppDownloadUrl());
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppPkg());
                                intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppName());
                                targetView.getContext().startService(intent);
                            }

                        }
                    });
                    confirmDialog.show();
                } else {
                    // Without confirmation the service starts at once, with no connectivity check.
                    Intent intent = new Intent(targetView.getContext(), DownloadService.class);
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppDownloadUrl());
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppPkg());
                    intent.putExtra(StringDecoder.decode(new byte[]{}, ""), adData.getAppName());
                    targetView.getContext().startService(intent);
                }
            } else {
                // Besides the landing and click URLs, the launcher gets the download URL, icon,
                // title, description, app name and package name.
                AdClickInfo info = new AdClickInfo();
                info.SetLandingUrl(adData.getLandingUrl());
                info.SetClickUrl(clickTracker.getClickUrl(adNative.getPlacementId()));
                info.SetDownloadUrl(adData.getAppDownloadUrl());
                info.SetIconUrl(adData.getIconUrl());
                info.SetTitle(adData.getTitle());
                info.SetDesc(adData.getDescription());
                info.SetAppName(adData.getAppName());
                info.SetPkgName(adData.getAppPkg());
                if(adData.getLandingUrl().startsWith(StringDecoder.decode(new byte[]{}, "")) || adData.getLandingUrl().startsWith(StringDecoder.decode(new byte[]{}, ""))) {
                    if(AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled()) {
                        AdActionLauncher.launchAlt(targetView.getContext(), info);
                    } else {
                        AdActionLauncher.launch(targetView.getContext(), info);
                    }
                } else {
                    AdLinkOpener.open(targetView.getContext(), adData.getLandingUrl());
                }
            }
        }
    }

}
