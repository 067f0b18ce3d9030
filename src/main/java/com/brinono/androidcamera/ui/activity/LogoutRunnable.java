/*
 * Runs after the two-second delay and dismisses the logging-out spinner. It then checks WeChat
 * login state at that moment, not at click time, logging out if still logged in and otherwise
 * starting a fresh WeChat login.
 */
package com.brinono.androidcamera.ui.activity;

import com.brinono.androidcamera.utils.net.WeChatLoginUtil;
import com.brinono.common.utils.view.LoadingDialogUtil;

class LogoutRunnable implements Runnable {
    final LogoutClickListener listener;

    LogoutRunnable(final LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 隐藏等待框
        LoadingDialogUtil.getInstance().dismiss(listener.activity);
        // 执行登出操作
        if (WeChatLoginUtil.isWeChatLoggedIn()) {
            WeChatLoginUtil.logout(listener.activity, true);
        } else {
            WeChatLoginUtil.loginWithWeChat(listener.activity);
        }
    }
}
