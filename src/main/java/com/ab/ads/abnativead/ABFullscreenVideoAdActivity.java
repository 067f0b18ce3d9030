/*
 * Shows a full-screen video ad and turns taps on it into click reports and landing or download
 * actions. The static setup method must run first, since onCreate and bindData read the ad, screen
 * settings, listener and reporter that it stores. startVideo hands a VideoPreparedListener to the
 * player, which starts playback and reports the exposure. A touch listener stores the raw press
 * and lift points, and handleAreaClick reports them with the tapped view's size before openLanding
 * picks a launcher, a link opener or the download service. Skipping or a playback error shows the
 * end dialog, whose close action finishes the activity.
 */
package com.ab.ads.abnativead;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.helper.core.util.ClickUtil;
import lib.helper.core.util.Logger;
import lib.helper.core.util.NetworkUtil;
import lib.helper.core.util.ScreenUtil;
import lib.helper.core.util.TextUtil;
import lib.helper.core.util.UrlUtil;
import lib.helper.core.util.image.ImageLoader;

import com.ab.ads.R;
import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.core.model.AdClickEvent;
import com.ab.ads.core.model.AdContent;
import com.ab.ads.core.model.AdScreenConfig;
import com.ab.ads.core.type.ClickArea;
import com.ab.ads.core.type.InteractType;
import com.ab.ads.core.listener.video.AdListener;
import com.ab.ads.core.video.AdVideoPolicy;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.entity.AdEventType;
import com.ab.ads.entity.AdImage;
import com.ab.ads.entity.AdRecord;
import com.ab.ads.util.AdActionLauncher;
import com.ab.ads.util.AdLinkOpener;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ABTextureVideoView;
import com.ab.ads.view.AdEndDialog;
import com.ab.ads.view.CircularProgressView;

import java.util.HashMap;
import java.util.Map;

public class ABFullscreenVideoAdActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String logTag = c.e_2.a(new byte[]{}, "");
    /**
     * Raw screen coordinates of the last press and lift on a clickable view, written by
     * touchRecorder and cut to int when a click is reported.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * Measured size of the last clicked view, sent along with the press and lift points in the
     * click report.
     */
    private int viewWidth;
    private int viewHeight;
    private static final String markIconPath = c.e_2.a(new byte[]{}, "");
    private static final String markIconBaseUrl = c.e_2.a(new byte[]{}, "");
    private AdClickEvent clickEvent;
    ABTextureVideoView videoView;
    ImageView bufferView;
    private RelativeLayout playLayout;
    private RelativeLayout videoViewLayout;
    Button dislikeButton;
    ImageView voiceButton;
    CircularProgressView progressView;
    TextView progressText;
    private RelativeLayout progressLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    private Button downloadButton;
    private ImageView markIconView;
    RelativeLayout bottomLayout;
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * True once the video source has been set, so later startVideo calls only resume playback
     * instead of loading the video again.
     */
    private boolean playStarted = false;
    /**
     * Holds the volume value that the next tap on the voice button applies. It starts false while
     * bindData turns the sound on, so the first tap calls setVolume(false), shows the volume-off
     * icon and flips this to true.
     */
    private boolean volumeOn = false;
    /**
     * Set by VideoPreparedListener after the first exposure report, so a second prepare does not
     * report the show again.
     */
    boolean exposureReported = false;
    /**
     * These static fields are filled by setup and read by VideoPreparedListener, so they describe
     * the last ad passed to setup rather than any one activity instance.
     */
    static AbAdNativeUnit clickTracker;
    private static AdScreenConfig screenConfig;
    private static ABAdData adData;
    private static AdContent adContent;
    static AdImage adReporter;
    static AdListener adListener;
    static AdRecord adRecord;
    AdVideoPolicy adSettings;
    private AdEndDialog dialog;
    boolean isPlaying;
    Bitmap videoFrame;
    static ABAdNative adNative;
    String videoUrl;
    // records where a click was pressed and lifted; set on the clickable views before their first click
    private final View.OnTouchListener touchRecorder = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getRawX();
                downY = event.getRawY();
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + event.getRawX(), true);
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + event.getRawY(), true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                upX = event.getRawX();
                upY = event.getRawY();
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + event.getRawX(), true);
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + event.getRawY(), true);
            }
            // Returning false leaves the event unconsumed, so the view's click listener still
            // fires after the coordinates are stored.
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Skip rewinds the video, hides the controls and bottom bar, releases the player and shows
        // the end dialog, and only then tells the listener the video was skipped.
        if (viewId == R.id.ab_fullscreen_dislike) {
            videoView.seekTo(0);
            dislikeButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            videoView.release();
            showEndDialog();
            if (adListener != null) {
                adListener.onSkippedVideo();
            }
        } else if (viewId == R.id.ab_fullscreen_video_voice) {
            // Applies the stored value first and then flips it, so the icon always matches the
            // volume just set.
            videoView.setVolume(volumeOn);
            voiceButton.setImageResource(volumeOn ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
            volumeOn = !volumeOn;
        } else if (viewId == R.id.ab_fullscreen_video_bottom_title) {
            // Each remaining branch maps the tapped view to its ClickArea, whose flag goes into
            // the click report.
            handleAreaClick(view, ClickArea.TITLE);
        } else if (viewId == R.id.ab_fullscreen_video_bottom_description) {
            handleAreaClick(view, ClickArea.DESCRIPTION);
        } else if (viewId == R.id.ab_fullscreen_video_bottom_download) {
            handleAreaClick(view, ClickArea.DOWNLOAD);
        } else if (viewId == R.id.ab_fullscreen_video_img) {
            handleAreaClick(view, ClickArea.ICON);
        } else if (viewId == R.id.ab_fullscreen_video_bottom_layout) {
            handleAreaClick(view, ClickArea.ITEM);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Orientation 1 locks portrait with a full-width bottom bar, and 2 locks landscape with a
        // bar as wide as the screen; both bars are 230 pixels high.
        if (screenConfig.getOrientation() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 230);
        } else if (screenConfig.getOrientation() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bottomLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(this), 230);
        }

        // Margins are in pixels: 20 on the left and right, 30 below.
        bottomLayoutParams.setMargins(20, 0, 20, 30);
        super.onCreate(savedInstanceState);
        // On API 21 and up the content is laid out behind a status bar made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        this.setContentView(R.layout.ab_activity_fullscreen_video_ad);
        // initViews must run before bindData, which writes into the views it looks up.
        initViews();
        bindData();
    }

    private void initViews() {
        videoView = findViewById(R.id.ab_fullscreen_video_view);
        bufferView = findViewById(R.id.ab_fullscreen_video_buffer);
        playLayout = findViewById(R.id.ab_fullscreen_video_play);
        playLayout.setOnClickListener(this);
        videoViewLayout = findViewById(R.id.ab_fullscreen_video_view_layout);
        dislikeButton = findViewById(R.id.ab_fullscreen_dislike);
        dislikeButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.ab_fullscreen_video_voice);
        progressView = findViewById(R.id.ab_fullscreen_progress_view);
        progressText = findViewById(R.id.ab_fullscreen_progress_text);
        progressLayout = findViewById(R.id.ab_fullscreen_progressbar_layout);

        // Each clickable part of the ad gets this activity as its click listener and touchRecorder
        // as its touch listener, so press and lift points are stored before onClick reports the
        // click.
        iconView = findViewById(R.id.ab_fullscreen_video_img);
        iconView.setOnClickListener(this);
        iconView.setOnTouchListener(touchRecorder);
        titleView = findViewById(R.id.ab_fullscreen_video_bottom_title);
        titleView.setOnClickListener(this);
        titleView.setOnTouchListener(touchRecorder);
        descriptionView = findViewById(R.id.ab_fullscreen_video_bottom_description);
        descriptionView.setOnClickListener(this);
        descriptionView.setOnTouchListener(touchRecorder);
        downloadButton = findViewById(R.id.ab_fullscreen_video_bottom_download);
        downloadButton.setOnClickListener(this);
        downloadButton.setOnTouchListener(touchRecorder);
        markIconView = findViewById(R.id.ab_fullscreen_video_mark_icon);
        bottomLayout = findViewById(R.id.ab_fullscreen_video_bottom_layout);
        bottomLayout.setOnClickListener(this);
        bottomLayout.setOnTouchListener(touchRecorder);
    }

    private void bindData() {
        // The dialog is created here because showEndDialog fills and shows it later, on skip or on
        // a playback error.
        dialog = new AdEndDialog(this);
        adSettings = new AdVideoPolicy();
        videoUrl = adData.getVideoUrl();
        // Without a video URL nothing plays and the title, description, icon and button text stay
        // unbound.
        if (TextUtil.isEmpty(videoUrl)) {
            return;
        }
        startVideo();
        videoView.setVolume(true);
        titleView.setText(adData.getTitle());
        descriptionView.setText(adData.getDescription());
        ImageLoader.getInstance().load(ABFullscreenVideoAdActivity.this, adData.getIconUrl(), iconView);
        // The interact type is used as an index into InteractType's values; the download type gets
        // one button label and every other type another.
        if (InteractType.values()[adData.getInteractType()] == InteractType.kDownloadApp) {
            downloadButton.setText(c.e_2.a(new byte[]{}, ""));
        } else {
            downloadButton.setText(c.e_2.a(new byte[]{}, ""));
        }

        // The bottom bar takes the size chosen in onCreate and is anchored to the parent's bottom
        // right corner.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The mark icon URL is built from the two static constants and loaded into its own image
        // view.
        String markIconUrl = UrlUtil.build(markIconBaseUrl, markIconPath);
        ImageLoader.getInstance().load(this, markIconUrl, markIconView);
    }


    private void startVideo() {
        // Later calls only resume playback; the first call loads the source, checked against the
        // ad's MD5, and installs the listeners.
        if (playStarted) {
            videoView.start();
        } else {
            playStarted = true;
            videoView.setVideo(videoUrl, adData.getVideoMd5(), this);
            videoView.requestFocus();
            bufferView.setVisibility(View.VISIBLE);
            // The buffer view's background must be an AnimationDrawable; it keeps running until
            // playback is prepared or an error hides the view.
            final AnimationDrawable drawable = (AnimationDrawable) bufferView.getBackground();
            drawable.start();
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On an error the listener gets the code and extra, the end dialog is shown
                    // and the buffer view hidden, then both codes are logged by kind.
                    adListener.onError(what, c.e_2.a(new byte[]{}, "") + extra);
                    showEndDialog();
                    bufferView.setVisibility(View.GONE);
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + what);
                            break;
                    }
                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        case MediaPlayer.MEDIA_ERROR_IO:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""));
                            break;
                        default:
                            Log.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + extra);
                    }
                    // Returning false marks the error as not handled, so MediaPlayer goes on to
                    // call its completion listener if one is set.
                    return false;
                }
            });
            // VideoPreparedListener gets this activity and the buffer animation; once the player
            // is ready it starts playback, shows the controls and reports the exposure once.
            videoView.setOnPreparedListener(new VideoPreparedListener(this, drawable));
        }
    }

    /**
     * Slides the bottom bar up from one full bar height below its place to its place over 400 ms,
     * starting 500 ms after the call, with the bar made visible just before.
     */
    final void showBottomLayout() {
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF,
                0, TranslateAnimation.RELATIVE_TO_SELF,
                1, TranslateAnimation.RELATIVE_TO_SELF,
                0);
        animation.setDuration(400);
        bottomLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
                bottomLayout.startAnimation(animation);
            }
        }, 500);
    }

    final void showEndDialog() {
        String buttonText = "";
        // The button label is chosen by the same interact-type rule as in bindData.
        if (InteractType.values()[adData.getInteractType()] == InteractType.kDownloadApp) {
            buttonText = c.e_2.a(new byte[]{}, "");
        } else {
            buttonText = c.e_2.a(new byte[]{}, "");
        }
        // Taps on the dialog's areas go through handleAreaClick, so they are reported and acted on
        // just like taps on the video screen.
        dialog.setAdDescription(adData.getDescription())
                .setAdTitle(adData.getTitle())
                .setIconUrl(adData.getIconUrl())
                .setButtonText(buttonText)
                .setCover(videoFrame)
                .setListener(new AdEndDialog.Listener() {
                    @Override
                    public void onAreaClick(View v, ViewGroup container, ClickArea area) {
                        handleAreaClick(v, area);
                    }

                    @Override
                    public void onClose() {
                        // Closing tells the listener, dismisses the dialog, releases the player
                        // and finishes the activity.
                        adListener.onAdClose();
                        dialog.dismiss();
                        videoView.release();
                        finish();
                    }
                })
                .show();
        // Back and outside taps do not dismiss the dialog; it is then stretched to the full screen
        // and given a solid colored background.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(this);
        params.height = ScreenUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(params);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor(c.e_2.a(new byte[]{}, "")));
        dialog.getWindow().setBackgroundDrawable(background);
    }


    /**
     * Stores the ad and its helpers in static fields and must run before the activity starts,
     * since onCreate reads screenConfig and bindData reads adData. It also builds a new AdRecord
     * from the request id, slot id and creative uid and hands it to the reporter, so later click
     * and exposure reports share that record.
     */
    public static void setup(ABAdNative nativeAd, AdScreenConfig screenConfig, AdContent adContent, AdListener adListener, AdImage reporter) {
        adNative = nativeAd;
        ABFullscreenVideoAdActivity.adListener = adListener;
        ABFullscreenVideoAdActivity.screenConfig = screenConfig;
        clickTracker = adNative.getAbAdNativeUnit();
        adData = adNative.getAbAdData();
        ABFullscreenVideoAdActivity.adContent = adContent;
        adReporter = reporter;
        adRecord = new AdRecord();
        adRecord.setRequestId(adContent.getRequestId());
        adRecord.setSlotId(adContent.getSlotId());
        adRecord.setCreativeUid(nativeAd.getAbAdData().getCreativeUid());
        adRecord.setAdType(c.e_2.a(new byte[]{}, ""));
        reporter.setRecord(adRecord);
    }

    private void handleAreaClick(View v, ClickArea area) {
        // Returns at once when ClickUtil.isFastClick(1000L) flags the tap, so quick repeated taps
        // are not reported.
        if (ClickUtil.isFastClick(1000L)) return;
        // The map holds only the tapped area, so the loop below runs once.
        Map<ClickArea, View> clickViewMap = new HashMap<>();
        clickViewMap.put(area, v);
        for (Map.Entry<ClickArea, View> entry : clickViewMap.entrySet()) {
            View view = entry.getValue();
            // When setup left no click tracker, the tap is neither reported nor acted on.
            if (clickTracker != null) {
                view.setOnTouchListener(touchRecorder);
                viewWidth = view.getMeasuredWidth();//计算组件宽度
                viewHeight = view.getMeasuredHeight();//计算组件高度
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + view.getMeasuredWidth(), true);
                Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, "") + view.getMeasuredHeight(), true);
                // For example, a 300 by 80 view pressed at raw 120.7, 1500.2 is reported as 300,
                // 80, 120, 1500 for width, height, down x and down y, since the casts drop the
                // fraction.
                clickTracker.reportClick(adNative.getPlacementId(), adReporter, entry.getKey().getFlag(), viewWidth, viewHeight, (int) downX, (int) downY, (int) upX, (int) upY);
                Logger.debug(logTag, c.e_2.a(new byte[]{}, ""), true);
                clickEvent = new AdClickEvent();
                clickEvent.setLandingUrl(adData.getLandingUrl());
                adListener.onAdClicked(clickEvent);
                // After the tracker and the listener, the shared record is marked as a click and
                // sent through the global reporter.
                adRecord.setReportType(AdEventType.CLICK.getReportType());
                AdBrightConfig.getInstance().getReporter().report(adRecord, adReporter);
                // 打开落地页或开始下载
                if (!adContent.isSkipLanding()) {
                    openLanding(view);
                }
            }
        }
    }

    private void openLanding(View view) {
        // Interact type 0 opens a landing page and 1 leads to a download or landing page; any
        // other value does nothing. A landing URL that starts with either of the two prefixes goes
        // to AdActionLauncher together with the click URL, using the alternate launch when the
        // settings enable it; any other URL goes to AdLinkOpener.
        if (adData.getInteractType() == 0) {
            AdClickInfo clickInfo = new AdClickInfo();
            clickInfo.SetLandingUrl(adData.getLandingUrl());
            clickInfo.SetClickUrl(clickTracker.getClickUrl(adNative.getPlacementId()));
            if (adData.getLandingUrl().startsWith(c.e_2.a(new byte[]{}, "")) || adData.getLandingUrl().startsWith(c.e_2.a(new byte[]{}, ""))) {
                if (AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled()) {
                    AdActionLauncher.launchAlt(view.getContext(), clickInfo);
                } else {
                    AdActionLauncher.launch(view.getContext(), clickInfo);
                }
            } else {
                AdLinkOpener.open(view.getContext(), adData.getLandingUrl());
            }
        } else if (adData.getInteractType() == 1) {
            // A null landing URL, or one ending in the given suffix, starts DownloadService with
            // the download URL, package and app name; the null check comes first so endsWith is
            // never called on null. When confirmDownload is set a dialog asks first.
            if (adData.getLandingUrl() == null || adData.getLandingUrl().endsWith(c.e_2.a(new byte[]{}, ""))) {
                if (adContent.isConfirmDownload()) {
                    AdDialogBuilder builder = new AdDialogBuilder(view.getContext()).build();
                    builder.prepare().setTitle(c.e_2.a(new byte[]{}, ""))
                            .setMessage(c.e_2.a(new byte[]{}, ""))
                            .setNegativeButton(c.e_2.a(new byte[]{}, ""), null)
                            .setPositiveButton(c.e_2.a(new byte[]{}, ""), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only the confirmed path checks the network; when offline it
                                    // logs an error and starts no download.
                                    if (NetworkUtil.isConnected(ABFullscreenVideoAdActivity.this)) {
                                        Intent intent = new Intent(view.getContext(), DownloadService.class);
                                        intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppDownloadUrl());
                                        intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppPkg());
                                        intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppName());
                                        view.getContext().startService(intent);
                                    } else {
                                        Logger.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""), false);
                                    }
                                }
                            });
                    builder.show();
                } else {
                    Intent intent = new Intent(view.getContext(), DownloadService.class);
                    intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppDownloadUrl());
                    intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppPkg());
                    intent.putExtra(c.e_2.a(new byte[]{}, ""), adData.getAppName());
                    view.getContext().startService(intent);
                }
            } else {
                // Otherwise the click info also carries the download URL, icon, title,
                // description, app and package name, and is dispatched by the same prefix rule as
                // type 0.
                AdClickInfo clickInfo = new AdClickInfo();
                clickInfo.SetLandingUrl(adData.getLandingUrl());
                clickInfo.SetClickUrl(clickTracker.getClickUrl(adNative.getPlacementId()));
                clickInfo.SetDownloadUrl(adData.getAppDownloadUrl());
                clickInfo.SetIconUrl(adData.getIconUrl());
                clickInfo.SetTitle(adData.getTitle());
                clickInfo.SetDesc(adData.getDescription());
                clickInfo.SetAppName(adData.getAppName());
                clickInfo.SetPkgName(adData.getAppPkg());
                if (adData.getLandingUrl().startsWith(c.e_2.a(new byte[]{}, "")) || adData.getLandingUrl().startsWith(c.e_2.a(new byte[]{}, ""))) {
                    if (AdBrightConfig.getInstance().getSettings().isAltLaunchEnabled()) {
                        AdActionLauncher.launchAlt(view.getContext(), clickInfo);
                    } else {
                        AdActionLauncher.launch(view.getContext(), clickInfo);
                    }
                } else {
                    AdLinkOpener.open(view.getContext(), adData.getLandingUrl());
                }
            }
        }
    }
}
