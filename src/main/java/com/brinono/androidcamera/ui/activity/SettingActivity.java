/*
 * Settings screen of the camera app. onCreate reads each stored preference into a field, then
 * setView wires every row. Each switch, spinner or seek bar writes its new value back through
 * AppSettings when it changes, and long-press capture and menu alpha also post a string key on
 * EventBus. onResume re-reads state that can change off this screen, such as remaining ad-free
 * time and WeChat login, and the LoginCallback methods refresh the same login rows. Picking the
 * last theme opens a color picker and applies the theme only once a color is confirmed; a
 * successful share to WeChat Moments starts a speed-up through FreeTimeManager.
 */
package com.brinono.androidcamera.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.constant.HttpUrl;
import com.brinono.androidcamera.ui.adapter.ThemeTypeAdapter;
import com.brinono.androidcamera.utils.net.AppUpdateUtil;
import com.brinono.androidcamera.utils.net.ConfigUtil;
import com.brinono.androidcamera.utils.net.OrderStateUtil;
import com.brinono.androidcamera.utils.net.WeChatLoginUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.utils.view.MySpinner;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;
import com.brinono.androidcamera.wxapi.WXPayEntryActivity;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.colorPicker.ColorChangeListener;
import com.brinono.common.colorPicker.ColorPickerDialog;
import com.brinono.common.colorPicker.ColorPickerDialogFragment;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ThemeUtils;
import com.brinono.common.utils.view.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import manager.AdManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 设置页面
 *
 */
public class SettingActivity extends BaseActivity implements WeChatLoginUtil.LoginCallback {

    private static final String TAG = "SettingActivity";
    private TextView freeTimeTv;
    /**
     * These fields mirror the values read in loadSettings, and each change handler updates its
     * field before writing it back.
     */
    private int qualityIndex;
    private boolean voiceTake;
    private boolean longPressCapture;
    private boolean takePicShake;
    private boolean takeVideoShake;
    private int themeIndex;
    private int menuAlpha;
    private TextView newVersionTv;
    private boolean mirrorTips;
    private TextView loginWxTv;
    /**
     * Package-visible because LogoutClickListener posts its delayed logout task on this view; it
     * is assigned in initLoginWx.
     */
    View logoutLayout;
    private TextView freeNoteTv;
    private MySpinner themeSpinner;
    /**
     * Absorbs the onItemSelected fired by the initial setSelection(themeIndex), so opening the
     * screen does not re-apply the theme or pop up the color picker when the custom theme is
     * saved.
     */
    private boolean skipInitialTheme = true;//第一次不执行onItemSelected
    /**
     * The color the picker starts from; it begins as blue for each new activity and changes only
     * after a color is confirmed.
     */
    private int bgColor = Color.BLUE;

    private View shareFreeAdLayout;
    private ThemeTypeAdapter themeAdapter;
    /**
     * Holds the custom-theme position while the picker is open, so themeIndex still names the last
     * applied theme if the picker is cancelled.
     */
    private int pendingThemeIndex;
    private View toolbar;
    private ColorChangeListener colorPickerListener = new ColorChangeListener() {

        @Override
        public void onColorPickerCancelled(int dialogId) {
            // If a preset is the current theme, the spinner moves back to it because the custom
            // entry was never applied; if the custom theme was already active, the spinner stays
            // on it.
            if (themeIndex != ThemeUtils.THEMES.length - 1) {
                //取消修改主题
                themeSpinner.setSelection(themeIndex);
            }
        }

        @Override
        public void onColorChanged(int dialogId, int color) {
            // The custom theme is committed only here: themeIndex takes the pending position, and
            // the picked color is applied to the theme, the navigation bar and the toolbar.
            themeIndex = pendingThemeIndex;
            bgColor = color;
            ThemeUtils.applyTheme(themeIndex, bgColor);
            getWindow().setNavigationBarColor(ThemeUtils.getNavigationBarColor(SettingActivity.this));
            toolbar.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            // Rebinds the spinner rows after the theme change.
            themeAdapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before loadSettings, which looks up the toolbar. loadSettings
        // must come before setView because the init methods seed their widgets from the loaded
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        loadSettings();
        setView();
        loadNewVersionBadge();
    }

    /**
     * 加载配置并根据是否是新版本显示/隐藏新版本提示
     */
    private void loadNewVersionBadge() {
        // The badge is shown only when ad info has loaded and its new_version_code is greater than
        // the installed version code: 42 against 41 shows it, 41 against 41 hides it. On a config
        // error the badge keeps its layout visibility.
        ConfigUtil.fetchConfig(new ConfigUtil.ConfigCallback() {
            @Override
            public void onConfigLoaded() {
                // 检查是否是新版本
                final int visibility = AdManager.getInstance().getAdInfo() != null 
                        && AdManager.getInstance().getAdInfo().getNew_version_code() > CommonUtils.getVersionCode(SettingActivity.this)
                        ? View.VISIBLE : View.GONE;

                // Posting to the view puts the visibility change on the UI thread, whichever
                // thread delivers the callback.
                newVersionTv.post(() -> newVersionTv.setVisibility(visibility));
            }

            @Override
            public void onConfigError() {
            }
        }, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the navigation bar follows the current theme.
        getWindow().setNavigationBarColor(ThemeUtils.getNavigationBarColor(this));
        // The four refreshes share one try block. An exception in an earlier one skips the later
        // ones and is logged instead of crashing the screen.
        try {
            refreshFreeTimeText();
            updateFreeNoteText();
            refreshLoginText();
            refreshLogoutVisibility();
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "refresh view status failed", e);
        }
    }

    /**
     * initThemeSpinner relies on the toolbar found in loadSettings. checkUnfinishedOrder may open
     * its dialog as soon as the screen is built.
     */
    private void setView() {
        initTitle();
        initBackButton();
        initVersion();
        initStatementLinks();
        initQuit();
        initShare();
        initVoiceTakeSwitch();
        initLongPressSwitch();
        initTakePicShakeSwitch();
        initTakeVideoShakeSwitch();
        initQualitySpinner();
        initThemeSpinner();
        initMenuAlpha();
        initSuggestion();
        // 免广
        initShareFreeAd();
        initFreeTimeAd();
        // 检查未完成订单
        checkUnfinishedOrder();
        // 微信登录
        initLoginWx();
        initServiceContact();
        // 镜头校正提示开关
        initMirrorTipsSwitch();
        // 拍摄参数设置的展开与收缩
        initBasicSettings();
        initCopyright();
    }

    private void initCopyright() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        TextView copyright = findViewById(R.id.copyright);
        copyright.setText(getString(R.string.copyright, year));
    }

    /**
     * 检查未完成订单并显示对话框
     */
    private void checkUnfinishedOrder() {
        // Runs during onCreate, so an unfinished order is raised each time the screen opens, not
        // only when the ad-free row is tapped.
        if (OrderStateUtil.getInstance().hasUnfinishedOrder()) {
            showUnfinishedOrderDialog();
        }
    }


    /**
     * 显示未完成订单对话框
     */
    private void showUnfinishedOrderDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setButtonTexts(getString(R.string.go_to_check), this.getString(R.string.cancel));
        // The confirm button opens the payment entry screen; no cancel action is given.
        builder.showDialog(getString(R.string.unfinished_order_prompt), this::openPayEntryActivity, null);
    }

    /**
     * 打开支付入口
     */
    private void openPayEntryActivity(AlertDialog dialog) {
        WXPayEntryActivity.launchFromSettings(mContext);
    }


    private void loadSettings() {
        // Each AppSettings method, called with true and a default, returns the value used to seed
        // a widget; the change handlers call the same methods with false and the new value.
        qualityIndex = AppSettings.getPictureQuality(true, 0);
        voiceTake = AppSettings.getVoiceCapture(true, false);
        longPressCapture = AppSettings.getLongPressCapture(true, false);
        takePicShake = AppSettings.getTakePicShake(true, false);
        takeVideoShake = AppSettings.getTakeVideoShake(true, false);
        themeIndex = AppSettings.getThemeV2(true, 0);
        menuAlpha = AppSettings.getMenuAlpha(true, 0);
        mirrorTips = AppSettings.getIfShowMirrorTips(true, false);
        // Looked up here because initThemeSpinner and the theme callbacks recolor it.
        toolbar = findViewById(R.id.toolbar);
    }

    private void initMirrorTipsSwitch() {
        Switch switchMirrorTips = findViewById(R.id.mirror_tips);
        // setChecked runs before the listener is attached, so seeding the switch does not write
        // the setting back; the other switches follow the same order.
        switchMirrorTips.setChecked(mirrorTips);
        switchMirrorTips.setOnCheckedChangeListener(this::onMirrorTipsChanged);
    }

    private void initLongPressSwitch() {
        Switch switchLongPress = findViewById(R.id.switch_long_press);
        switchLongPress.setChecked(longPressCapture);
        switchLongPress.setOnCheckedChangeListener(this::onLongPressCaptureChanged);
    }

    private void initVoiceTakeSwitch() {
        Switch switchVoiceTake = findViewById(R.id.switch_voice_take);
        switchVoiceTake.setChecked(voiceTake);
        switchVoiceTake.setOnCheckedChangeListener(this::onVoiceTakeChanged);
    }

    private void initTakePicShakeSwitch() {
        Switch switchTakePicShake = findViewById(R.id.switch_take_pic_shake);
        switchTakePicShake.setChecked(takePicShake);
        switchTakePicShake.setOnCheckedChangeListener(this::onTakePicShakeChanged);
    }

    private void initTakeVideoShakeSwitch() {
        Switch switchTakeVideoShake = findViewById(R.id.switch_take_video_shake);
        switchTakeVideoShake.setChecked(takeVideoShake);
        switchTakeVideoShake.setOnCheckedChangeListener(this::onTakeVideoShakeChanged);
    }

    private void onLongPressCaptureChanged(CompoundButton button, boolean isChecked) {
        longPressCapture = isChecked;
        // Besides storing the value with false, this handler alone among the switches posts its
        // string key on EventBus so subscribers learn of the change.
        AppSettings.getLongPressCapture(false, longPressCapture);
        EventBus.getDefault().post("longPressCapture");
    }

    private void onMirrorTipsChanged(CompoundButton button, boolean isChecked) {
        mirrorTips = isChecked;
        AppSettings.getIfShowMirrorTips(false, mirrorTips);
    }

    private void onVoiceTakeChanged(CompoundButton button, boolean isChecked) {
        voiceTake = isChecked;
        AppSettings.getVoiceCapture(false, voiceTake);
    }

    private void onTakePicShakeChanged(CompoundButton button, boolean isChecked) {
        takePicShake = isChecked;
        AppSettings.getTakePicShake(false, takePicShake);
    }

    private void onTakeVideoShakeChanged(CompoundButton button, boolean isChecked) {
        takeVideoShake = isChecked;
        AppSettings.getTakeVideoShake(false, takeVideoShake);
    }

    private void initBackButton() {
        findViewById(R.id.btn_back).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        });
    }


    /**
     * Collapses or expands the photo settings section: the four gaps and the four switch rows
     * toggle together, and the icon and label swap between the pull-down and pull-up states.
     */
    private void initBasicSettings() {
        List<View> views = new ArrayList<>();
        views.add(findViewById(R.id.gap1));
        views.add(findViewById(R.id.gap2));
        views.add(findViewById(R.id.gap3));
        views.add(findViewById(R.id.gap4));
        views.add(findViewById(R.id.switch_voice_take_layout));
        views.add(findViewById(R.id.switch_long_press_layout));
        views.add(findViewById(R.id.switch_take_pic_shake_layout));
        views.add(findViewById(R.id.switch_take_video_shake_layout));
        ImageView basicSetIcon = findViewById(R.id.basic_set_icon);
        TextView basicSetNote = findViewById(R.id.basic_set_note);
        findViewById(R.id.basic_set).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The second view, gap2, stands for the whole group's state, which holds because
                // all eight views are only ever toggled together here.
                if (views.get(1).getVisibility() == View.VISIBLE) {
                    for (View tempView : views) {
                        tempView.setVisibility(View.GONE);
                    }
                    basicSetIcon.setImageResource(R.drawable.ic_pull_down_gary);
                    basicSetNote.setText(getString(R.string.photo_settings));
                } else {
                    for (View tempView : views) {
                        tempView.setVisibility(View.VISIBLE);
                    }
                    basicSetIcon.setImageResource(R.drawable.ic_pull_up_gary);
                    basicSetNote.setText(getString(R.string.photo_settings_collapse));
                }
            }
        });
    }

    /**
     * 刷新免广按钮显示的剩余时间
     */
    private void refreshFreeTimeText() {
        // The guard covers calls that arrive before initFreeTimeAd has assigned the view.
        if (freeTimeTv != null) {
            freeTimeTv.setText(FreeTimeManager.getInstance().getRemainingText());
        }
    }

    /**
     * 初始化微信登录
     */
    private void initLoginWx() {
        loginWxTv = findViewById(R.id.login_wx_btn_tv);
        logoutLayout = findViewById(R.id.logout_wx_layout);
        findViewById(R.id.login_wx_layout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // When already logged in, the login row opens WeChatLoginUtil's own logout dialog
                // rather than the confirm-and-delay path of the separate logout row.
                if (WeChatLoginUtil.isWeChatLoggedIn()) {
                    WeChatLoginUtil.showLogoutDialog(SettingActivity.this);
                } else {
                    WeChatLoginUtil.loginWithWeChat(SettingActivity.this);
                }
            }
        });
        // The logout row confirms, waits two seconds, then logs out through LogoutRunnable.
        logoutLayout.setOnClickListener(new LogoutClickListener(this));

    }

    /**
     * 刷新登录/登出按钮显示文本
     */
    private void refreshLoginText() {
        if (loginWxTv != null) {
            String text;
            if (WeChatLoginUtil.isWeChatLoggedIn()) {
                // 已登录，显示用户信息和点击登出提示
                String userName = WeChatLoginUtil.getUserName();
                // The user name fills logged_in_as, and the tap-to-logout hint is appended
                // directly after it.
                text = getString(R.string.logged_in_as, userName) + getString(R.string.tap_to_logout);
            } else {
                // 未登录，只显示点击登录提示
                text = getString(R.string.tap_to_login);
            }
            loginWxTv.setText(text);
        }
    }

    /**
     * 刷新登出按钮显示状态
     */
    private void refreshLogoutVisibility() {
        if (logoutLayout != null) {
            // Shown only while logged in, so the delayed logout path starts from a logged-in state
            // at click time.
            logoutLayout.setVisibility(WeChatLoginUtil.isWeChatLoggedIn() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 更新免费说明文本，显示是否已加速
     */
    private void updateFreeNoteText() {
        if (freeNoteTv != null) {
            StringBuilder noteContent = new StringBuilder();
            noteContent.append(getString(R.string.share_to_wechat_moments));
            // The speeded-up suffix is appended while FreeTimeManager reports the speed ad active;
            // the share listener calls this method right after starting it.
            if (FreeTimeManager.getInstance().isSpeedAdActive()) {
                noteContent.append(getString(R.string.speeded_up));
            }
            freeNoteTv.setText(noteContent.toString());
        }
    }

    private void initFreeTimeAd() {
        freeTimeTv = findViewById(R.id.free_time_tv);
        // Shows the same unfinished-order dialog as on opening, and opens UpGradeActivity with
        // false only when no order is pending.
        findViewById(R.id.pay_free_ad__layout).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // 检查是否有未完成的订单
                if (OrderStateUtil.getInstance().hasUnfinishedOrder()) {
                    // 显示提示对话框，引导用户返回支付入口检查
                    showUnfinishedOrderDialog();
                } else {
                    // 没有未完成的订单，正常跳转到UpGradeActivity
                    UpGradeActivity.start(mContext, false);
                }
            }
        });
    }

    private void initQualitySpinner() {
        Spinner spinner = findViewById(R.id.spinner_quality);
        // Entries come from the quality_type string array, so the stored quality index is a
        // position in that array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_quality_type, R.id.item_quality_type_text, getResources().getStringArray(R.array.quality_type));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                qualityIndex = position;
                AppSettings.getPictureQuality(false, qualityIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The listener is attached before setSelection, so the initial selection may fire
        // onItemSelected and store the loaded index again, leaving the setting unchanged.
        spinner.setSelection(qualityIndex);
    }


    private void initQuit() {
        findViewById(R.id.quit).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                ActivityStack.getInstance().exitApp();
            }
        });
    }


    private void initServiceContact() {
        // The contact row is shown only when ad info is loaded and its service contact is
        // non-empty; otherwise it is hidden.
        if (AdManager.getInstance().getAdInfo() != null && !TextUtils.isEmpty(AdManager.getInstance().getAdInfo().getServiceContact())) {
            findViewById(R.id.service_contact_layout).setVisibility(View.VISIBLE);
            TextView serviceContact = findViewById(R.id.service_contact);
            serviceContact.setText(AdManager.getInstance().getAdInfo().getServiceContact());
        } else {
            findViewById(R.id.service_contact_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 复制联系方式
     */
    public void copyContact(View view) {
        String copyContact = "";
        if (AdManager.getInstance().getAdInfo() != null) {
            copyContact = AdManager.getInstance().getAdInfo().getServiceContact();
        }
        // Nothing is copied or shown when there is no ad info or the contact is empty.
        if (TextUtils.isEmpty(copyContact)) {
            return;
        }
        try {
            // Keeps only the text after the first full-width colon: a contact of the form
            // label：value copies value. Without that colon indexOf returns -1, the substring
            // starts at 0, and the whole contact is copied.
            copyContact = copyContact.substring(copyContact.indexOf("：") + 1);
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // The success toast appears only when the clipboard service was obtained.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, copyContact));
                ToastUtil.getInstance().show(getString(R.string.copy_success));
            }
        } catch (Exception e) {
            LogUtil.getInstance().errorWithThrowable(TAG, "copy contact failed", e);
        }
    }


    private void initMenuAlpha() {
        SeekBar seekBar = findViewById(R.id.menu_alpha);
        // setProgress runs before the listener is attached, so seeding the bar neither stores nor
        // broadcasts.
        seekBar.setProgress(menuAlpha);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Tracks every change, including non-user ones, but nothing is stored until a
                // touch ends.
                menuAlpha = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stores and posts once per drag, when the touch ends, rather than for every step
                // of the bar.
                AppSettings.getMenuAlpha(false, menuAlpha);
                EventBus.getDefault().post("menuAlpha");
            }
        });
    }

    /**
     * shareWebPage sets this before each share and onResult reads it; one field serves both share
     * buttons, so only the most recent share's target counts.
     */
    private boolean sharingToMoments = false; // 是否正在分享到朋友圈

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 只有分享到朋友圈时，才启动加速广告并更新UI
            if (sharingToMoments) {
                // Only a successful Moments share starts the speed-up, and the note is refreshed
                // so the speeded-up suffix appears at once.
                FreeTimeManager.getInstance().startSpeedAd();
                updateFreeNoteText();
            }
        }

        // The throwable's message is appended straight after the share_failed text.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // 显示分享失败提示
            Toast.makeText(SettingActivity.this,
                    getString(R.string.share_failed) + t.getMessage(),
                    Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // 显示取消分享提示
            Toast.makeText(SettingActivity.this,
                    getString(R.string.share_canceled),
                    Toast.LENGTH_LONG).show();
        }
    };


    private void initShareFreeAd() {
        freeNoteTv = findViewById(R.id.free_note_tv);
        shareFreeAdLayout = findViewById(R.id.share_free_ad_layout);
        shareFreeAdLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Targets WeChat Moments, the only platform whose success starts the speed-up.
                shareWebPage(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
    }

    private void initShare() {
        View shareView = findViewById(R.id.share);
        shareView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Shares to a WeChat chat; success here leaves free time untouched.
                shareWebPage(SHARE_MEDIA.WEIXIN);
            }
        });
    }

    private void initSuggestion() {
        View suggestionLayout = findViewById(R.id.suggestion_layout);
        suggestionLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startActivity(new Intent(SettingActivity.this, SuggestionActivity.class));
            }
        });
    }

    private void initStatementLinks() {
        findViewById(R.id.about_service_statement).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startActivity(new Intent(SettingActivity.this, ServiceStatementActivity.class));
            }
        });
        findViewById(R.id.about_secret_statement).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                startActivity(new Intent(SettingActivity.this, SecretStatementActivity.class));
            }
        });
    }

    private void initVersion() {
        TextView currentVersionTv = findViewById(R.id.about_version_code);
        // The installed version name is appended to the version label.
        currentVersionTv.setText(getString(R.string.version) + CommonUtils.getVersionName(this));
        newVersionTv = findViewById(R.id.about_newVersion);
        newVersionTv.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                AppUpdateUtil.openShareUrl(SettingActivity.this);
            }
        });
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.settings));
    }


    private void shareWebPage(SHARE_MEDIA platform) {
        // 记录是否分享到朋友圈
        sharingToMoments = (platform == SHARE_MEDIA.WEIXIN_CIRCLE);

        // The logo goes out as a PNG thumbnail. The link is the server's share_app_url when ad
        // info is loaded, and HttpUrl.SHARE_URL otherwise.
        UMImage image = new UMImage(SettingActivity.this, R.mipmap.ic_logo);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        UMWeb web = new UMWeb(AdManager.getInstance().getAdInfo() == null ? HttpUrl.SHARE_URL : AdManager.getInstance().getAdInfo().getShare_app_url());
        web.setTitle(getString(R.string.share_title));
        web.setThumb(image);
        web.setDescription(getString(R.string.share_description));
        // shareListener receives the outcome, which is why sharingToMoments is set at the start of
        // this method.
        new ShareAction(SettingActivity.this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private void showColorPicker() {
        // Opens a presets-mode picker in one column, with alpha shown and hex entry hidden,
        // starting from bgColor.
        ColorPickerDialogFragment colorPickerDialogFragment = ColorPickerDialogFragment.newBuilder()
                .setColorMode(ColorPickerDialog.TYPE_PRESETS)
                .setTitle(R.string.choose_bg).setColumns(1)
                .setStyle(ColorPickerDialogFragment.DEFAULT_STYLE)
                .setShowAlpha(true).setShowPresets(true)
                .setShowHex(false).setShowBorder(true)
                .setInitialColor(bgColor).build();
        colorPickerDialogFragment.setColorChangeListener(colorPickerListener);
        // commitAllowingStateLoss adds the dialog even after the activity has saved its state,
        // instead of throwing, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .add(colorPickerDialogFragment, "fragmentTag").commitAllowingStateLoss();
    }

    private void onThemeSelected(int position) {
        // The first call, triggered by initThemeSpinner's setSelection, only clears the flag.
        if (skipInitialTheme) {
            skipInitialTheme = false;
        } else {
            // The last THEMES entry is the custom color: with six themes, position 5 opens the
            // picker, and the theme changes only if a color is confirmed.
            if (position == ThemeUtils.THEMES.length - 1) {
                //自定义背景色
                pendingThemeIndex = position;
                showColorPicker();
            } else {
                // A preset applies at once, with -1 passed in place of a picked color.
                themeIndex = position;
                ThemeUtils.applyTheme(themeIndex, -1);
                getWindow().setNavigationBarColor(ThemeUtils.getNavigationBarColor(this));
                toolbar.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            }
        }
    }

    private void initThemeSpinner() {
        themeSpinner = findViewById(R.id.spinner_theme);
        // The adapter wraps the THEMES array as a list, so spinner positions match theme indices.
        themeAdapter = new ThemeTypeAdapter(Arrays.asList(ThemeUtils.THEMES), this);
        themeSpinner.setAdapter(themeAdapter);
        themeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onThemeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Selecting the saved theme fires onThemeSelected once, and skipInitialTheme absorbs that
        // call; the toolbar is then colored directly from the current theme.
        themeSpinner.setSelection(themeIndex);
        toolbar.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
    }

    @Override
    public void onLogout(boolean isSuccess) {
        // Only success refreshes the login text and the logout row; a failed logout leaves them as
        // they were.
        if (isSuccess) {
            refreshLoginText();
            refreshLogoutVisibility();
        }
    }

    @Override
    public void onLoginResult(boolean isSuccess) {
        // A failed login likewise leaves both rows unchanged.
        if (isSuccess) {
            refreshLoginText();
            refreshLogoutVisibility();
        }
    }

    @Override
    public void onWxRecordFound() {
        // Posting to the main looper keeps the TextView update on the UI thread, whichever thread
        // reports the record.
        new Handler(Looper.getMainLooper()).post(this::refreshFreeTimeText);
    }
}
