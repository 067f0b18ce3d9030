/*
 * Asks the user to confirm logging out of WeChat, then shows a logging-out spinner and, two
 * seconds later, hands off to LogoutRunnable. It posts that delayed task on the activity's
 * package-visible logoutLayout, so SettingActivity must assign that view before this listener is
 * used.
 */
package com.brinono.androidcamera.ui.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.androidcamera.utils.view.ThrottledClickListener;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.LoadingDialogUtil;

class LogoutClickListener extends ThrottledClickListener {
    final SettingActivity activity;

    LogoutClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        DialogBuilder builder = new DialogBuilder(this.activity, true);
        builder.setButtonTexts(activity.getString(R.string.confirm), activity.getString(R.string.cancel));
        builder.showDialog(activity.getString(R.string.reminder),
                activity.getString(R.string.confirm_logout_account),
                this::confirmLogout, LogoutClickListener::cancelLogout);
    }

    /**
     * The task is posted on logoutLayout, so it runs through that view's handler on the UI thread,
     * and the spinner stays up until LogoutRunnable dismisses it.
     */
    private void confirmLogout(AlertDialog dialog) {
        // 显示退出中等待框
        LoadingDialogUtil.getInstance().show(activity, activity.getString(R.string.logging_out));
        // 延迟2秒后执行退出登录操作
        activity.logoutLayout.postDelayed(new LogoutRunnable(this), 2000L);
    }

    private static void cancelLogout(AlertDialog dialog) {
        // 用户取消退出
    }
}
