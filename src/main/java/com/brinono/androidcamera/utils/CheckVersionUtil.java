/*
 * Decides whether to offer an app update and shows the offer. checkVersion fetches the remote
 * config through GetConfigUtil. On success, if the update dialog was not shown in the last two
 * days and the config's new version code is above the installed one, it shows the dialog on the UI
 * thread. The dialog displays the config's text, and its confirm button hands over to
 * UpdateVersionUtil. Showing the dialog stores the current time in the global preferences, which
 * starts the next two-day wait.
 */
package com.brinono.androidcamera.utils;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.view.DensityUtil;

public class CheckVersionUtil {

    /**
     * Preference key that holds the time in milliseconds when the update dialog was last shown; it
     * reads as 0 when the dialog has never been shown.
     */
    private static final String LAST_SHOW_UPDATE_DIALOG_TIME = "lastShowUpdateDialogTime";

    public static void checkVersion(final Activity activity) {
        GetConfigUtil.getConfig(new GetConfigUtil.Callback() {
            @Override
            public void success() {
                long lastShowTime = BaseApp.mGlobalSp.getLong(LAST_SHOW_UPDATE_DIALOG_TIME, 0);
                // 1000 * 3600 * 24 * 2 = 172,800,000 ms, two days, which still fits in an int.
                if (System.currentTimeMillis() - lastShowTime < 1000 * 3600 * 24 * 2) {
                    return;
                }
                if (BaseApp.mConfigBean.getNew_version_code() > CommonUtils.getVersionCode(activity)) {
                    // success may run on an OkHttp worker thread, so the dialog is posted to the
                    // UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left the screen meanwhile; its window is gone then.
                            if (activity.isFinishing() || activity.isDestroyed()) return;
                            showUpdateVersionDialog(BaseApp.mConfigBean.getCharacter(), activity);
                        }
                    });
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * 弹出，提示安装新应用的弹窗
     */
    private static void showUpdateVersionDialog(String content, final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.update_version_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.transparent_dialog)
                .setView(view).create();
        View scrollView = view.findViewById(R.id.update_version_scrollView);
        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Fixes the scroll area at 200 dp so long update notes scroll instead of making the dialog
        // taller.
        scrollParams.height = DensityUtil.dp2px(activity, 200f);
        scrollView.setLayoutParams(scrollParams);
        if (TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.update_version_content)).setText("优化了APP性能，提升了体验");
        } else {
            ((TextView) view.findViewById(R.id.update_version_content)).setText(content);
        }
        view.findViewById(R.id.update_version_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.update_version_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                UpdateVersionUtil.updateVersion(activity);
            }
        });
        dialog.show();
        BaseApp.mGlobalSp.edit().putLong(LAST_SHOW_UPDATE_DIALOG_TIME, System.currentTimeMillis()).apply();
        // Window attributes are set after show: y = -100 lifts the dialog above centre, and the
        // width is 70% of the screen, e.g. 756 px on a 1080 px screen.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = -100;
            lp.width = (int) (BaseApp.screenWidth * 0.7); // 宽度
            dialogWindow.setAttributes(lp);
        }
    }
}
