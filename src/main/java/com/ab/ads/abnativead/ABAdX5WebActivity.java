/*
 * Shows an ad's landing page in an X5 WebView with a back, forward, close and share toolbar, plus
 * an optional app-download bar and an optional video player, all built from the AdClickInfo passed
 * in the launching intent. onCreate adds the WebView to a container and then calls initAdData,
 * setupWebView, setupFloatLayer and setupVideo in that order, because the last three read the
 * fields initAdData fills. When the page asks for a file, the chrome client stores one of two
 * upload callbacks and launches the camera or a picker with request code 100, 120 or 5173.
 * onActivityResult then hands the result back and clears that callback. Page JavaScript can ask to
 * share through JsBridge, and the resume and destroy events are forwarded to the static lifecycle
 * listener on AdActionLauncher.
 */
package com.ab.ads.abnativead;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.helper.core.util.Logger;
import lib.helper.core.util.NetworkUtil;
import lib.helper.core.util.TextUtil;
import common.helper.android.util.ToastUtils;
import lib.helper.core.util.image.ImageLoader;

import com.ab.ads.R;
import com.ab.ads.adbright.AdBrightConfig;
import com.ab.ads.core.model.AdImageData;
import com.ab.ads.core.data.AdReportInfo;
import com.ab.ads.core.callback.AdLifecycleListener;
import com.ab.ads.core.video.AdVideoPolicy;
import com.ab.ads.entity.AdClickInfo;
import com.ab.ads.util.AdActionLauncher;
import com.ab.ads.util.AdLinkOpener;
import com.ab.ads.util.ImageSaver;
import com.ab.ads.util.ShareHelper;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.ab.ads.view.ConfirmDialog;
import com.ab.ads.view.LongPressDialog;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

public class ABAdX5WebActivity extends AppCompatActivity {

    /**
     * Page the WebView opens. All spaces are stripped from it just before loading, and JsBridge
     * sends it as the share text when the host has no share callback.
     */
    private String landingUrl;
    /**
     * Reported to the tracker each time the download bar's button is tapped while a network is
     * connected.
     */
    private String clickUrl;

    private WebView webView;
    /**
     * Dialog from the most recent image long press. onDestroy dismisses it so it does not outlive
     * the activity's window.
     */
    private LongPressDialog longPressDialog;

    /**
     * Set from each onReceivedTitle call, and reused as the chooser title when JsBridge falls back
     * to a plain text share.
     */
    private TextView titleView;

    private Handler handler;
    private boolean downloadStarted = false;

    public static final String TAG = c.e_2.a(new byte[]{}, "");
    /**
     * Intent extra key under which initAdData reads the serialized AdClickInfo.
     */
    public static final String AD_DATA_KEY = c.e_2.a(new byte[]{}, "");
    private AdClickInfo adData;

    /**
     * Output location given to the image capture intent. It is returned to the page as is when
     * request 100 succeeds, because the camera writes to it instead of returning data.
     */
    private Uri cameraImageUri;
    /**
     * Output location given to the video capture intent. It is used only when the request 120
     * result carries no Uri of its own.
     */
    private Uri cameraVideoUri;

    /**
     * Single-Uri upload callback from the older openFileChooser path. It is set to null once
     * answered, so the page is answered at most once.
     */
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Array upload callback from onShowFileChooser. sendFileResult, handleLollipopResult and
     * cancelFileCallbacks each clear it after calling it.
     */
    private ValueCallback<Uri[]> fileUploadCallbackLollipop;

    /**
     * Set by the alert dialog's positive button. The dismiss listener reads it to choose between
     * confirming and cancelling the JsResult.
     */
    private boolean jsDialogConfirmed;
    private ConfirmDialog jsDialog;

    private File tempFile = new File(Environment.getExternalStorageDirectory().getPath() +
            c.e_2.a(new byte[]{}, "") + SystemClock.currentThreadTimeMillis() + c.e_2.a(new byte[]{}, ""));

    /**
     * Toggle state for the voice button, starting false while the video starts with sound on. See
     * setupVideo for the tap-by-tap trace.
     */
    private boolean volumeOn = false;

    // Request codes: 120 video capture, 100 image capture, 5173 file chooser
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri fileUri = null;
        // Some camera apps return the recorded video's Uri in the result intent. Otherwise the Uri
        // prepared in openCameraVideo is sent.
        if (requestCode == 120 && resultCode == RESULT_OK) {
            if (intent != null) {
                fileUri = intent.getData();
            }
            sendFileResult(fileUri == null ? cameraVideoUri : fileUri);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            sendFileResult(cameraImageUri);
        } else if (requestCode == 5173 && resultCode == RESULT_OK) {
            // A picker result with no pending callback has no one to receive it, so it is dropped.
            if (fileUploadCallback == null && fileUploadCallbackLollipop == null) {
                return;
            }
            Uri result = intent == null ? null : intent.getData();
            // The array callback takes priority and goes through handleLollipopResult, which can
            // read several picks. The single callback gets only the intent's data Uri.
            if (fileUploadCallbackLollipop != null) {
                handleLollipopResult(requestCode, resultCode, intent);
            } else if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
            }
        } else {
            // Reached on a cancelled or failed result for any code, and on unknown codes. Both
            // pending callbacks get null, so the page's file input is not left waiting.
            cancelFileCallbacks();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab_activity_web_x5);
        FrameLayout webViewPlaceholder = findViewById(R.id.fl_web_container);
        // If construction throws and the stack trace contains the given marker text, a toast is
        // shown and the activity finishes before any setup. Any other failure is only logged, and
        // setup continues.
        try {
            webView = new WebView(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(layoutParams);
            webViewPlaceholder.addView(webView);
        } catch (Exception e) {
            if (Log.getStackTraceString(e).contains(c.e_2.a(new byte[]{}, ""))) {
                ToastUtils.getInstance()
                        .show(c.e_2.a(new byte[]{}, ""));
                finish();
                return;
            }
            Logger.debug(null, Log.getStackTraceString(e), true);
        }
        // Must run before the three setup calls, since they read landingUrl, clickUrl and adData.
        initAdData();
        setupWebView();

        setupFloatLayer();
        setupVideo();

        handler = new Handler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (longPressDialog != null) {
            longPressDialog.dismiss();
        }
        // Static listener owned by AdActionLauncher. It is null when no host has registered one,
        // so the event is simply not reported.
        AdLifecycleListener lifecycleListener = AdActionLauncher.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onAdPageDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdLifecycleListener lifecycleListener = AdActionLauncher.lifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onAdPageResume();
        }
    }

    private void initAdData() {
        Intent srcIntent = getIntent();
        if (srcIntent != null) {
            // landingUrl and clickUrl are copied out of the ad data here, and setupWebView loads
            // landingUrl.
            adData = (AdClickInfo) srcIntent.getSerializableExtra(AD_DATA_KEY);
            landingUrl = adData.GetLandingUrl();
            clickUrl = adData.GetClickUrl();
        }
    }

    private void setupWebView() {
        titleView = findViewById(R.id.web_title);
        ImageView back = findViewById(R.id.web_back);
        ImageView forward = findViewById(R.id.web_forward);
        final ImageView close = findViewById(R.id.web_close);
        final ImageView share = findViewById(R.id.web_share);

        // Closing reloads the page, removes the WebView's children and destroys it before
        // finishing the activity.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                webView.removeAllViews();
                webView.destroy();
                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and forward only move when the WebView's history allows it. onPageFinished
                // switches their icons to match.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareHelper.share(webView);
            }
        });

        // The extension object can be null, in which case the scrollbar fading setting is left
        // unchanged.
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        if (null != x5WebViewExtension) {
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // Exposes the JsBridge methods, such as reportAd, to page JavaScript under the given
        // object name.
        webView.addJavascriptInterface(new JsBridge(), c.e_2.a(new byte[]{}, ""));

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName(c.e_2.a(new byte[]{}, ""));
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(false);
        // With no-cache mode and the app cache off, every load goes to the network rather than to
        // stored copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mode 0 is the always-allow mixed content mode, so HTTP sub-resources still load on
            // HTTPS pages.
            settings.setMixedContentMode(0);
        }
        settings.setAllowContentAccess(true);
        // File and content access are on for the WebView. File URLs are barred from reading other
        // files or other origins on API 16 and above.
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
        }
        settings.setSupportZoom(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are accepted for this WebView only, which matters for pages that
            // embed content from other domains.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Logger.debug(c.e_2.a(new byte[]{}, ""),
                        c.e_2.a(new byte[]{}, "") + url, false);

                // Returning false hands the navigation back to the WebView's default handling.
                if (url == null) {
                    return false;
                }

                try {
                    // URLs ending in the first suffix are swallowed. URLs with either of the two
                    // prefixes stay in this WebView, except that a marker match uses the default
                    // load and a second suffix goes to an external activity. Any other URL goes to
                    // AdLinkOpener.
                    if (url.endsWith(c.e_2.a(new byte[]{}, ""))) {
                        return true;
                    } else if (url.startsWith(c.e_2.a(new byte[]{}, ""))
                            || url.startsWith(c.e_2.a(new byte[]{}, ""))) {
                        if (url.contains(c.e_2.a(new byte[]{}, ""))) {
                            return false;
                        }
                        if (url.endsWith(c.e_2.a(new byte[]{}, ""))) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(c.e_2.a(new byte[]{}, ""), uri);
                            startActivity(intent);
                            return true;
                        }
                        // Loading explicitly and returning true keeps the navigation inside this
                        // WebView and records it in its history.
                        view.loadUrl(url);
                        return true;
                    } else {
                        AdLinkOpener.open(ABAdX5WebActivity.this, url);
                        downloadStarted = false;
                        return true;
                    }
                } catch (Exception e) {
                    // On any exception while routing, the navigation falls back to the WebView's
                    // default handling.
                    Logger.debug(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""), false);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The icons are refreshed after every finished page, so they show the highlighted
                // versions only while history exists in that direction.
                if (webView.canGoBack()) {
                    back.setImageResource(R.drawable.ab_web_back_click);
                } else {
                    back.setImageResource(R.drawable.ab_web_back);
                }
                if (webView.canGoForward()) {
                    forward.setImageResource(R.drawable.ab_web_forward_click);
                } else {
                    forward.setImageResource(R.drawable.ab_web_forward);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error aborts the load rather than proceeding with it.
                sslErrorHandler.cancel();
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, final String url, String message, final JsResult result) {
                // Replaces the page's native alert with a ConfirmDialog. Returning true tells the
                // WebView the alert is handled, and the JsResult is settled on dismiss.
                jsDialog = new ConfirmDialog(ABAdX5WebActivity.this);
                jsDialog.setMessage(message);
                jsDialog.setType(1);
                jsDialog.setPositiveButton(c.e_2.a(new byte[]{}, ""),
                        new ConfirmDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                jsDialog.dismiss();
                                jsDialogConfirmed = true;
                            }
                        });
                jsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissing without the positive button, for example with back, cancels
                        // the alert.
                        if (jsDialogConfirmed) {
                            result.confirm();
                        } else {
                            result.cancel();
                        }
                    }
                });
                jsDialog.show();
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // A non-empty capture attribute enables the camera. Without a camera launch, every
                // branch ends at the generic picker with the callback stored.
                boolean cameraEnabled = !TextUtils.isEmpty(capture);

                // The first accept-type marker selects video capture and the second selects image
                // capture. If the camera cannot start, control falls through to the picker below.
                if (acceptType != null && acceptType.contains(c.e_2.a(new byte[]{}, ""))) {
                    if (cameraEnabled && openCameraVideo()) {
                        fileUploadCallback = uploadMsg;
                        return;
                    }
                } else if (acceptType != null && acceptType.contains(c.e_2.a(new byte[]{}, ""))) {
                    if (cameraEnabled && openCameraImage()) {
                        fileUploadCallback = uploadMsg;
                        return;
                    }
                }
                fileUploadCallback = uploadMsg;
                ABAdX5WebActivity.this.openFileChooser();
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Inputs with accept types but no capture go straight to the picker. Capture
                // inputs try video first, then image, and fall back to the picker if the camera
                // cannot start.
                boolean camera = fileChooserParams.isCaptureEnabled();
                String[] accepts = fileChooserParams.getAcceptTypes();
                if (accepts != null && accepts.length > 0) {
                    if (!camera) {
                        fileUploadCallbackLollipop = filePathCallback;
                        ABAdX5WebActivity.this.openFileChooser();
                        return true;
                    }

                    boolean processed = false;
                    for (String accept : accepts) {
                        if (accept.contains(c.e_2.a(new byte[]{}, ""))) {

                            processed = true;
                            break;
                        }
                    }

                    if (processed) {
                        fileUploadCallbackLollipop = filePathCallback;
                        if (!openCameraVideo()) {
                            ABAdX5WebActivity.this.openFileChooser();
                        }
                        return true;
                    }

                    processed = false;
                    for (String accept : accepts) {
                        if (accept.contains(c.e_2.a(new byte[]{}, ""))) {

                            processed = true;
                            break;
                        }
                    }

                    if (processed) {
                        fileUploadCallbackLollipop = filePathCallback;
                        if (!openCameraImage()) {
                            ABAdX5WebActivity.this.openFileChooser();
                        }
                        return true;
                    }
                }
                // Reached for null or empty accept types, or for capture inputs whose types match
                // neither marker, leaving the decision to the base client.
                return super.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleView.setText(title);
            }


            // Left empty, so the page's full-screen video requests are not shown.
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                    // Only long presses on images open the save dialog. Returning false lets the
                    // WebView's default long-press behavior run for anything else.
                    if (hitTestResult == null || hitTestResult.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                        return false;
                    }
                    longPressDialog = new LongPressDialog(ABAdX5WebActivity.this);
                    longPressDialog.setListener(new LongPressDialog.LongPressListener() {
                        @Override
                        public void onSaveClick() {
                            // Saving runs on a new background thread with the hit test's extra,
                            // which for an image hit is the image's URL.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageSaver.save(hitTestResult.getExtra(), ABAdX5WebActivity.this);
                                }
                            }).start();
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                    longPressDialog.show();
                    return true;
                } catch (Exception e) {
                    // Any exception during the hit test is treated as unhandled.
                    return false;
                }
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                Logger.debug(c.e_2.a(new byte[]{}, ""),
                        c.e_2.a(new byte[]{}, "") + url, true);
                // Downloads are not fetched in the app. The URL is handed to an external activity
                // through an intent, and downloadStarted is set.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(c.e_2.a(new byte[]{}, ""), uri);
                startActivity(intent);
                downloadStarted = true;
            }
        });

        landingUrl = landingUrl.replaceAll(" ", "");

        webView.loadUrl(landingUrl);
    }


    private boolean openCameraImage() {
        File externalDataDir = null;
        String state = Environment.getExternalStorageState();
        // External cache is used only when the storage state equals the given constant. Otherwise,
        // or if that directory is null, the internal cache is used.
        if (c.e_2.a(new byte[]{}, "").equals(state)) {
            externalDataDir = this.getExternalCacheDir();
        }
        if (externalDataDir == null) {
            externalDataDir = this.getCacheDir();
        }
        // The file name is the current time in milliseconds plus a suffix, so two captures in the
        // same millisecond would share a name.
        File captureFile = new File(externalDataDir, System.currentTimeMillis() + c.e_2.a(new byte[]{}, ""));
        Intent captureIntent = new Intent(c.e_2.a(new byte[]{}, ""));

        // Above API 23, file Uris may not be passed in intents. A FileProvider content Uri with
        // authority package name plus suffix and a read grant is used instead; older versions pass
        // a plain file Uri.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            cameraImageUri = FileProvider.getUriForFile(this,
                    getPackageName() + c.e_2.a(new byte[]{}, ""),
                    captureFile);
            captureIntent.putExtra(c.e_2.a(new byte[]{}, ""), cameraImageUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraImageUri = Uri.fromFile(captureFile);
            captureIntent.putExtra(c.e_2.a(new byte[]{}, ""), cameraImageUri);
            captureIntent.addCategory(c.e_2.a(new byte[]{}, ""));
        }

        // Returns false when the permission is missing (after a toast), when no activity can
        // handle the intent, or when starting it throws. Callers then fall back to the picker.
        int result = ContextCompat.checkSelfPermission(this, c.e_2.a(new byte[]{}, ""));
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (captureIntent.resolveActivity(this.getPackageManager()) != null) {
                try {
                    // Request code 100 makes onActivityResult return cameraImageUri to the page.
                    startActivityForResult(captureIntent, 100);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            ToastUtils.getInstance()
                    .show(c.e_2.a(new byte[]{}, ""));
        }

        return false;
    }

    private boolean openCameraVideo() {
        File externalDataDir = null;
        String state = Environment.getExternalStorageState();
        if (c.e_2.a(new byte[]{}, "").equals(state)) {
            externalDataDir = this.getExternalCacheDir();
        }
        if (externalDataDir == null) {
            externalDataDir = this.getCacheDir();
        }
        // Same directory choice and naming as openCameraImage, but the Uri is stored in
        // cameraVideoUri and the request code is 120.
        File captureFile = new File(externalDataDir, System.currentTimeMillis() + c.e_2.a(new byte[]{}, ""));
        Intent captureIntent = new Intent(c.e_2.a(new byte[]{}, ""));
        captureIntent.putExtra(c.e_2.a(new byte[]{}, ""), 5);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            cameraVideoUri = FileProvider.getUriForFile(this,
                    getPackageName() + c.e_2.a(new byte[]{}, ""),
                    captureFile);
            captureIntent.putExtra(c.e_2.a(new byte[]{}, ""), cameraVideoUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            cameraVideoUri = Uri.fromFile(captureFile);
            captureIntent.putExtra(c.e_2.a(new byte[]{}, ""), cameraVideoUri);
            captureIntent.addCategory(c.e_2.a(new byte[]{}, ""));
        }

        int result = ContextCompat.checkSelfPermission(this, c.e_2.a(new byte[]{}, ""));
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (captureIntent.resolveActivity(this.getPackageManager()) != null) {
                try {
                    startActivityForResult(captureIntent, 120);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.getInstance()
                    .show(c.e_2.a(new byte[]{}, ""));
        }

        return false;
    }

    private void openFileChooser() {
        // The caller must already have stored the matching upload callback, because the result
        // under 5173 is delivered to whichever callback is pending.
        Intent intent = new Intent(c.e_2.a(new byte[]{}, ""));
        intent.addCategory(c.e_2.a(new byte[]{}, ""));
        intent.setType(c.e_2.a(new byte[]{}, ""));
        Intent chooser = Intent.createChooser(intent, c.e_2.a(new byte[]{}, ""));
        startActivityForResult(chooser, 5173);
    }

    /**
     * Answering with null tells the page no file was chosen. Clearing both fields prevents a
     * second answer.
     */
    private void cancelFileCallbacks() {
        if (fileUploadCallbackLollipop != null) {
            fileUploadCallbackLollipop.onReceiveValue(null);
            fileUploadCallbackLollipop = null;
        }
        if (fileUploadCallback != null) {
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }
    }

    private void setupFloatLayer() {
        // The download bar stays hidden unless the ad has an icon URL.
        if (adData.GetIconUrl() == null) {
            return;
        }
        final String downloadUrl = adData.GetDownloadUrl();
        String iconUrl = adData.GetIconUrl();
        final String title = adData.GetTitle();
        String desc = adData.GetDesc();
        final String appName = adData.GetAppName();
        final String pkgName = adData.GetPkgName();

        final View floatLayer = findViewById(R.id.float_layer);
        floatLayer.setVisibility(View.VISIBLE);
        // Swallow clicks so they do not reach the page underneath
        floatLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView floatLayerIcon = findViewById(R.id.float_layer_icon);
        TextView floatLayerTitle = findViewById(R.id.float_layer_title);
        TextView floatLayerDesc = findViewById(R.id.float_layer_desc);
        final TextView floatLayerDownload = findViewById(R.id.float_layer_download);
        ImageLoader.getInstance().load(ABAdX5WebActivity.this, iconUrl, floatLayerIcon);
        floatLayerTitle.setText(title);
        floatLayerDesc.setText(desc);
        floatLayerDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a log entry is written: no click is reported and no download
                // starts.
                if (!NetworkUtil.isConnected(ABAdX5WebActivity.this)) {
                    Logger.e(c.e_2.a(new byte[]{}, ""), c.e_2.a(new byte[]{}, ""), false);
                    return;
                }
                // Reports the click, then starts DownloadService with the download URL, app name
                // and package name as extras.
                AdBrightConfig.getInstance().getTracker().reportUrl(clickUrl);
                Intent intent = new Intent(ABAdX5WebActivity.this, DownloadService.class);
                intent.putExtra(c.e_2.a(new byte[]{}, ""), downloadUrl);
                intent.putExtra(c.e_2.a(new byte[]{}, ""), appName);
                intent.putExtra(c.e_2.a(new byte[]{}, ""), pkgName);
                startService(intent);
            }
        });
    }


    private void setupVideo() {
        String videoUrl = adData.GetVideoUrl();
        // Without a video URL the video area stays hidden.
        if (videoUrl == null) {
            return;
        }
        final AdImageData coverData = adData.GetCoverImg();
        int videoPos = adData.GetVideoPos();
        AdVideoPolicy videoPolicy = adData.GetVideoPolicy();

        final ADVideoView videoView = new ADVideoView(this, videoUrl, coverData, videoPos, videoPolicy);
        // Playback starts with sound on, matching the volume-on icon set below.
        videoView.setVolume(true);
        final ImageView voiceButton = findViewById(R.id.video_voice);
        voiceButton.setVisibility(View.VISIBLE);
        voiceButton.setImageResource(R.drawable.ab_ic_native_volume_on);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: setVolume(false), off icon, volumeOn becomes true. Second tap:
                // setVolume(true), on icon, volumeOn becomes false.
                videoView.setVolume(volumeOn);
                voiceButton.setImageResource(volumeOn ? R.drawable.ab_ic_native_volume_on : R.drawable.ab_ic_native_volume_off);
                volumeOn = !volumeOn;
            }
        });
        FrameLayout videoHolder = findViewById(R.id.video_holder);

        // The video fills the holder's width, and its height follows the video view.
        videoHolder.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout videoRelate = findViewById(R.id.video_relate);
        videoRelate.setVisibility(View.VISIBLE);
    }

    private void sendFileResult(Uri result) {
        // The SDK version decides which callback is answered: the array one on API 21 and above,
        // the single one below. A null result is passed through as null, meaning no file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileUploadCallbackLollipop != null) {
                if (result != null) {
                    // Wraps the single capture Uri in a one-element array, as the array callback
                    // expects.
                    fileUploadCallbackLollipop.onReceiveValue(new Uri[]{result});
                } else {
                    fileUploadCallbackLollipop.onReceiveValue(null);
                }
                fileUploadCallbackLollipop = null;
            }
        } else {
            if (fileUploadCallback != null) {
                if (result != null) {
                    fileUploadCallback.onReceiveValue(result);
                } else {
                    fileUploadCallback.onReceiveValue(null);
                }
                fileUploadCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleLollipopResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 5173) {
            return;
        }
        if (fileUploadCallbackLollipop == null) {
            return;
        }
        // results stays null, meaning no file, unless the result is OK and carries an intent.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // A multi-select result fills one Uri per ClipData item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any ClipData array. For example, three clip items plus a
                // data string deliver a single-element array.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }
        // The callback is answered once, then cleared so later results cannot reach it.
        fileUploadCallbackLollipop.onReceiveValue(results);
        fileUploadCallbackLollipop = null;
    }

    /**
     * Methods here are called from page JavaScript on a thread other than the UI thread. The
     * thread name is logged, and the work is posted with runOnUiThread because it touches views
     * and starts activities.
     */
    public final class JsBridge {

        @JavascriptInterface
        public void reportAd(String title, final String metaUrl, final String metaImage) {

            Logger.debug(c.e_2.a(new byte[]{}, ""), Thread.currentThread().getName(), true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // With no host share callback, a text share chooser is sent with landingUrl as
                    // its content and the page title as its title.
                    if (AdBrightConfig.getInstance().getSettings().getShareCallback() == null) {
                        Intent intent = new Intent(c.e_2.a(new byte[]{}, ""));
                        intent.setType(c.e_2.a(new byte[]{}, ""));
                        intent.putExtra(c.e_2.a(new byte[]{}, ""), landingUrl);
                        startActivity(Intent.createChooser(intent, titleView.getText()));
                    } else {

                        // The share info prefers the page-supplied metaUrl and metaImage. It falls
                        // back to the WebView's current URL and the ad's show image, and always
                        // takes the link URL and title from the WebView.
                        AdReportInfo info = new AdReportInfo();
                        if (!TextUtil.isEmpty(metaUrl)) {
                            info.setUrl(metaUrl);
                        } else {
                            info.setUrl(webView.getUrl());
                        }
                        if (!TextUtil.isEmpty(metaImage)) {
                            info.setImageUrl(metaImage);
                        } else {
                            info.setImageUrl(adData.GetShowImgUrl());
                        }
                        info.setLinkUrl(webView.getUrl());
                        info.setTitle(webView.getTitle());
                        AdBrightConfig.getInstance().getSettings().getShareCallback().onShare(info, ABAdX5WebActivity.this);
                    }
                }
            });
        }
    }
}
