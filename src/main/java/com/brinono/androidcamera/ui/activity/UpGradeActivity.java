package com.brinono.androidcamera.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.net.WeChatLoginUtil;
import com.brinono.androidcamera.utils.net.WeChatPayUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.widget.ChooseMoneyLayout;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ThemeUtils;

import java.util.Locale;

/**
 * Purchase screen for ad-free time, with WeChat login state shown on the login button.
 */
public class UpGradeActivity extends BaseActivity implements WeChatLoginUtil.LoginCallback {
    
    private static final String SPLASH_EXTRA_KEY = "splash";
    private ChooseMoneyLayout payMoneyLayout;
    private boolean loggedIn;
    private TextView loginView;
    /**
     * Static and overwritten by every onCreate, so it reflects only the most recent launch.
     */
    public static boolean fromSplash = false;
    
    public static void start(Context context, boolean splash) {
        // A null context does nothing.
        if (context != null) {
            Intent intent = new Intent(context, UpGradeActivity.class);
            intent.putExtra(SPLASH_EXTRA_KEY, splash);
            context.startActivity(intent);
        }
    }
    
    private void setView() {
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.sponsor_for_free_ad));
        findViewById(R.id.btn_back).setOnClickListener((v) -> {
            finish();
        });
        
        findViewById(R.id.toolbar).setBackgroundColor(ThemeUtils.getThemeColor(mContext));
        getWindow().setNavigationBarColor(ThemeUtils.getNavigationBarColor(this));
        
        payMoneyLayout = findViewById(R.id.weiChat_pay_money_layout);
        findViewById(R.id.weiChat_pay_start_pay).setOnClickListener((v) -> {
            WeChatPayUtil.startWeChatPay(this, payMoneyLayout.getPayMoney());
        });
        
        TextView note = findViewById(R.id.weiChat_pay_note);
        // Converts milliseconds to hours, for example 7200000 ms gives 2.0.
        float freeHours = FreeTimeManager.getInstance().getFreeMillisPerUnit() / 1000f / 60f / 60f;
        String preTemplate;
        if (FreeTimeManager.getInstance().isForeverFreeAvailable()) {
            preTemplate = getString(R.string.pay_note_for_forever_free);
            // Locale.ROOT keeps the decimal separator as '.' on every device locale.
            note.setText(String.format(Locale.ROOT, preTemplate, freeHours,
                    FreeTimeManager.getInstance().getCostPerMonth(), FreeTimeManager.getInstance().getForeverFreeCost()));
        } else {
            preTemplate = getString(R.string.pay_note_for_temp_free);
            note.setText(String.format(Locale.ROOT, preTemplate, freeHours,
                    FreeTimeManager.getInstance().getCostPerMonth()));
        }
        
        loginView = findViewById(R.id.weiChat_pay_login);
        refreshLoginState();
        
        loginView.setOnClickListener(this::onLoginClick);
    }
    
    private void onLoginClick(View v) {
        // A logged-in user is asked to confirm before logging out. Otherwise login starts.
        if (loggedIn) {
            DialogBuilder dialogBuilder = new DialogBuilder(mContext);
            dialogBuilder.setButtonTexts(getString(R.string.confirm), getString(R.string.cancel));
            dialogBuilder.showDialog(getString(R.string.confirm_logout_wechat), this::onLogoutConfirmed, alertDialog -> {
                alertDialog.cancel();
            });
        } else {
            WeChatLoginUtil.loginWithWeChat(this);
        }
    }
    
    private void onLogoutConfirmed(AlertDialog dialog) {
        dialog.cancel();
        WeChatLoginUtil.logout(this);
    }
    
    private void refreshLoginState() {
        if (!WeChatLoginUtil.isWeChatLoggedIn()) {
            loggedIn = false;
            loginView.setText(R.string.login_wx);
        } else {
            String userName = WeChatLoginUtil.getUserName();
            // A session with an empty user name is treated as logged out.
            if (TextUtils.isEmpty(userName)) {
                loggedIn = false;
                loginView.setText(R.string.login_wx);
            } else {
                loggedIn = true;
                loginView.setText(String.format(getString(R.string.logged_in_format), userName));
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_grade);
        fromSplash = getIntent().getBooleanExtra(SPLASH_EXTRA_KEY, false);
        setView();
    }
    
    @Override
    public void onWxRecordFound() {
    }
    
    @Override
    public void onLoginResult(boolean success) {
        // On failure the label keeps its previous state.
        if (success) {
            refreshLoginState();
        }
    }
    
    @Override
    public void onLogout(boolean success) {
        if (success) {
            refreshLoginState();
        }
    }
    
}
