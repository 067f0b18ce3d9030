package com.brinono.androidcamera.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.net.ConfigUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.utils.view.PrivacyDialogHelper;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.NetworkStateUtil;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.DensityUtil;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.bugly.crashreport.CrashReport;

import analytics.UmengEventUtils;
import app.ads.AdChecker;
import model.AdInfo;
import manager.AdManager;

/**
 * Splash flow: onCreate posts a layout pass, then the logo is sized, then the privacy dialog runs,
 * then the ad decision is made, and finally either an ad is shown or MainActivity is opened.
 */
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    
    // 事件常量
    private static final String EVENT_OPEN = "splash_open";
    private static final String EVENT_AD_GET = "splash_ad_get";
    private static final String EVENT_AD_NO = "splash_ad_no";
    private static final String EVENT_AD_SHOW = "splash_ad_show";
    private static final String EVENT_AD_CLICK = "splash_ad_click";
    private static final String EVENT_AD_EXPOSURE = "splash_ad_Exposure";
    private static final String EVENT_AD_LOADED = "splash_ad_Loaded";
    private static final String EVENT_AD_PLATFORM = "splash_ad_platform";
    public static final int RESULT_DEFAULT = 0;
    
    // UI
    private View rootView;
    private ViewGroup splashContainer;
    private View appLogoLayout;
    private TextView skipView;
    private View freeAdView;
    private CheckBox agreementCheckBox;
    
    // 状态/标志
    private boolean readyToGoMain = false;
    private boolean showAd = false;
    private boolean pendingMain = false;
    /**
     * Minimum time, measured from the ad request, before leaving the splash when no ad is
     * returned.
     */
    private int minShowTimeMs = 1000;
    private long adRequestTime = 0;
    private long adShowStartTime;
    private boolean adPresented = false;
    
    private Handler handler = new Handler(Looper.getMainLooper());
    
    private void startAd() {
        fetchAndShowAd();
    }
    
    private void fetchAndShowAd() {
        // Recorded so onNoAD can hold the splash up to minShowTimeMs.
        adRequestTime = System.currentTimeMillis();
        String adId = BaseApp.mPrivacy.getAD_ID_SPLASH_GDT();
        SplashAD splashAd = new SplashAD(this, adId, new SplashAdListener());
        splashAd.fetchAndShowIn(splashContainer);
    }
    
    private void loadAdConfig() {
        ConfigUtil.fetchConfig(new ConfigUtil.ConfigCallback() {
            @Override
            public void onConfigLoaded() {
                // Ads show when the config says show_ad == 1 or when the server's new_version_code
                // is above the installed version code. A null AdInfo means no ad.
                showAd = (AdManager.getInstance().getAdInfo() != null &&
                        (AdManager.getInstance().getAdInfo().getShow_ad() == 1 ||
                                AdManager.getInstance().getAdInfo().getNew_version_code() > CommonUtils.getVersionCode(SplashActivity.this)));
                // The config callback may arrive off the main thread, so the UI work is posted
                // back to it.
                runOnUiThread(this::proceed);
            }
            
            @Override
            public void onConfigError() {
                // On config failure the decision falls back to the fixed-time check.
                checkTimeAndShowAd();
            }
            
            private void proceed() {
                startSplash();
            }
        }, false);
    }
    
    /**
     * Called from the privacy dialog callback, so these SDKs and the open event start only after
     * that dialog has run.
     */
    private void initSdks() {
        BaseApp.initWeiChatPay();
        BaseApp.initAd();
        BaseApp.initTuTu();
        BaseApp.initUm();
        BaseApp.trySyncFreeAdInfo();
        UmengEventUtils.sendUmengEvent(this, EVENT_OPEN);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
    
    private void startSplashFlow() {
        initSdks();
        long lastTime = AppSettings.getLastShowAdTime(true, 0);
        // The gap is in minutes, for example 5 minutes becomes 300000 ms. A null AdInfo gives a
        // gap of 0, so any elapsed time passes.
        int adGapMin = AdManager.getInstance().getAdInfo() != null ? AdManager.getInstance().getAdInfo().getShow_ad_gap_time() : 0;
        boolean canShowByTime = NetworkStateUtil.isNetworkConnected(this) && (System.currentTimeMillis() - lastTime) > adGapMin * 60 * 1000;
        // Without a network, before the gap has passed, or during an active free period, the
        // splash goes straight on without an ad.
        if (!canShowByTime || FreeTimeManager.getInstance().isFreeActive()) {
            showAd = false;
            startSplash();
            return;
        }
        // The Huawei channel waits for remote config; every other channel always tries an ad.
        if (CommonUtils.isHuaweiChannel()) {
            loadAdConfig();
        } else {
            showAd = true;
            startSplash();
        }
    }
    
    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back in MainActivity from returning to the splash.
        finish();
    }
    
    private void onFreeAdClick(View v) {
        UpGradeActivity.start(mContext, true);
    }
    
    private void onSkipClick(View v) {
        goToMain();
    }
    
    private void adjustLogoAndStart() {
        // The decor view is only measured after layout, which is why this runs from a posted
        // callback.
        int availableHeight = DensityUtil.px2dp(SplashActivity.this, getWindow().getDecorView().getMeasuredHeight());
        if (availableHeight < 480) {
            appLogoLayout.setVisibility(View.GONE);
        } else {
            // The logo gets the height above 400 dp, capped at 160. For example, 520 dp gives 120
            // dp and 700 dp gives 160 dp. Under 480 dp it is hidden.
            int desiredHeight = availableHeight - 400;
            int finalHeight = Math.min(desiredHeight, 160);
            ViewGroup.LayoutParams lp = appLogoLayout.getLayoutParams();
            lp.height = DensityUtil.dp2px(SplashActivity.this, finalHeight);
            appLogoLayout.setLayoutParams(lp);
        }
        
        PrivacyDialogHelper.showPrivacyDialog(SplashActivity.this, this::startSplashFlow);
    }
    
    private void postLayoutSetup() {
        getWindow().getDecorView().post(this::adjustLogoAndStart);
    }
    
    private void checkTimeAndShowAd() {
        // If parsing fails, the default is now, so the difference is 0 and showAd ends up false.
        long dueTimeSeconds = System.currentTimeMillis() / 1000;
        try {
            dueTimeSeconds = Long.parseLong("1787837326");
        } catch (Throwable throwable) {
            LogUtil.getInstance().error(TAG, "showAdAnyway: " + throwable.getMessage());
        }
        // An ad shows only when now is more than 864000 s (10 days) away from the fixed timestamp,
        // on either side.
        showAd = Math.abs(System.currentTimeMillis() / 1000 - dueTimeSeconds) > 864000;
        runOnUiThread(SplashActivity.this::displaySplash);
    }
    
    /**
     * Walks the tree recursively and hides the parent group of any TextView reading "跳过". Errors
     * are logged and swallowed so ad callbacks continue.
     */
    private void hideTencentSkipView(ViewGroup viewGroup) {
        try {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                    hideTencentSkipView((ViewGroup) viewGroup.getChildAt(i));
                } else if (viewGroup.getChildAt(i) instanceof TextView) {
                    if (TextUtils.equals(((TextView) viewGroup.getChildAt(i)).getText().toString(), "跳过")) {
                        viewGroup.setVisibility(View.GONE);
                        LogUtil.getInstance().info(TAG, "close tencent skip view success.");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().error(TAG, "tryCloseTencentSkipView error: " + e.getMessage());
        }
    }
    
    private void tryFinishSplash() {
        if (this.readyToGoMain) {
            // Second call: both the ad side and the lifecycle side have agreed, so navigate.
            goToMain();
        } else {
            this.readyToGoMain = true;
        }
    }
    
    private void displaySplash() {
        if (this.showAd) {
            rootView.setVisibility(View.VISIBLE);
            UmengEventUtils.sendUmengEvent(SplashActivity.this, EVENT_AD_GET);
            startAd();
        } else {
            // Arming the gate first makes the following call navigate at once.
            this.readyToGoMain = true;
            tryFinishSplash();
        }
    }
    
    private void startSplash() {
        displaySplash();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If MainActivity is already running, a relaunch only closes the splash.
        if (ActivityStack.getInstance().countOf(MainActivity.class) > 0) {
            finish();
            return;
        }
        LogUtil.getInstance().info(TAG, "------------------------open app");
        setContentView(R.layout.activity_splash);
        // 初始化 UI
        rootView = findViewById(R.id.rootView);
        appLogoLayout = findViewById(R.id.app_logo_layout);
        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        freeAdView = findViewById(R.id.free_ad_view);
        
        // 设置监听
        freeAdView.setOnClickListener(this::onFreeAdClick);
        skipView.setOnClickListener(this::onSkipClick);
        
        postLayoutSetup();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While AdChecker.adStatus() is 0, Back and Home are consumed and the splash cannot be
        // left by key.
        if (AdChecker.adStatus() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        this.readyToGoMain = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Set only if the ad was dismissed while paused, so navigate now. Otherwise arm the gate
        // so a later dismissal navigates directly.
        if (this.readyToGoMain) {
            tryFinishSplash();
        }
        this.readyToGoMain = true;
        if (this.pendingMain) {
            this.pendingMain = false;
            goToMain();
        }
        // Re-run on resume and on every ad callback so the SDK's skip view stays hidden.
        hideTencentSkipView(splashContainer);
    }
    
    /**
     * 监听广告回调类
     * 输入：广告系统回调事件
     * 输出：推动主页面跳转、展示倒计时、跳过处理
     * 主要功能：处理广告生命周期，决定何时允许进入主页并约束跳过按钮
     * 使用场景：开屏广告展示过程中监听用户交互与生命周期事件
     */
    private class SplashAdListener implements SplashADListener {
        @Override
        public void onADClicked() {
            hideTencentSkipView(splashContainer);
            UmengEventUtils.sendUmengEvent(SplashActivity.this, EVENT_AD_CLICK);
        }
        
        @Override
        public void onADDismissed() {
            tryFinishSplash();
        }
        
        @Override
        public void onADExposure() {
            hideTencentSkipView(splashContainer);
            UmengEventUtils.sendUmengEvent(SplashActivity.this, EVENT_AD_EXPOSURE);
        }
        
        @Override
        public void onADLoaded(long expireTimestamp) {
            hideTencentSkipView(splashContainer);
            UmengEventUtils.sendUmengEvent(SplashActivity.this, EVENT_AD_LOADED);
        }
        
        @Override
        public void onADPresent() {
            hideTencentSkipView(splashContainer);
            adPresented = true;
            UmengEventUtils.sendUmengEvent(SplashActivity.this, EVENT_AD_SHOW);
            adShowStartTime = System.currentTimeMillis();
            // Stores the show time that startSplashFlow compares with the gap on the next launch.
            AppSettings.getLastShowAdTime(false, adShowStartTime);
        }
        
        @Override
        public void onADTick(long millisUntilFinished) {
            hideTencentSkipView(splashContainer);
            if (adPresented) {
                // Rounded, for example 2600 ms shows as 3.
                int remainingSeconds = Math.round(millisUntilFinished / 1000f);
                skipView.setText(getString(R.string.skip_close_format, remainingSeconds));
                int adShowTimeSeconds = 0;
                AdInfo info = AdManager.getInstance().getAdInfo();
                if (info != null) {
                    adShowTimeSeconds = info.getAd_show_time();
                }
                if (FreeTimeManager.getInstance().isSpeedAdActive()) {
                    // Speed-ad shortens the forced viewing by 2 s, floored at 0. For example, 5
                    // becomes 3, and an elapsed 2.6 s rounds to 3, which enables skip.
                    adShowTimeSeconds -= 2;
                }
                adShowTimeSeconds = Math.max(adShowTimeSeconds, 0);
                int elapsed = Math.round((System.currentTimeMillis() - adShowStartTime) / 1000f);
                LogUtil.getInstance().debug(TAG, "adShowTime: " + adShowTimeSeconds + " showTime:" + elapsed);
                if (elapsed >= adShowTimeSeconds) {
                    skipView.setEnabled(true);
                    LogUtil.getInstance().debug(TAG, "skipView enabled");
                }
            }
        }
        
        @Override
        public void onNoAD(AdError adError) {
            String errorMsg = adError == null ? "null" : adError.getErrorMsg();
            UmengEventUtils.sendUmengEventWithMessage(SplashActivity.this, EVENT_AD_NO, "reason: " + errorMsg);
            long elapsed = System.currentTimeMillis() - adRequestTime;
            // For example, a failure 300 ms after the request waits 700 ms more. Past 1000 ms
            // there is no delay.
            long delay = elapsed > minShowTimeMs ? 0 : minShowTimeMs - elapsed;
            // Pending callbacks are removed in onDestroy, so this does not fire after destruction.
            handler.postDelayed(() -> {
                tryFinishSplash();
            }, delay);
        }
    }
}
