/*
 * Shows a prompt to update the app when the fetched server config reports a newer version code
 * than the installed one. checkVersion asks GetConfigUtil for the config, and the success callback
 * applies a two-day throttle and the version comparison. The dialog is then built on the UI
 * thread. Showing the dialog stores the current time in the global preferences, and that stored
 * time drives the throttle on later checks.
 */
package com.brinono.androidcamera.utils.net;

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

    private final static String LAST_SHOW_UPDATE_DIALOG_TIME = "lastShowUpdateDialogTime";

    public static void checkVersion(final Activity activity) {
        GetConfigUtil.getConfig(new GetConfigUtil.Callback() {
            @Override
            public void success() {
                long time = BaseApp.mGlobalSp.getLong(LAST_SHOW_UPDATE_DIALOG_TIME, 0);
                // The throttle is 2*24*3600*1000 = 172,800,000 ms, or two days, which still fits
                // in an int. A stored value of 0, meaning never shown, always passes.
                if (System.currentTimeMillis() - time < 2 * 24 * 3600 * 1000) {
                    return;
                }
                int localVersionCode = CommonUtils.getVersionCode(activity);
                int netVersionCode = BaseApp.mConfigBean.getNew_version_code();
                if (netVersionCode > localVersionCode) {
                    // success may run on the caller's thread when a cached config is reused, or on
                    // an OkHttp worker thread after a fetch, so the UI work is posted to the main
                    // thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left the screen meanwhile; its window is gone then.
                            if (activity.isFinishing() || activity.isDestroyed()) return;
                            CheckVersionUtil.showUpdateVersionDialog(BaseApp.mConfigBean.getCharacter(), activity);
                        }
                    });
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private static void showUpdateVersionDialog(String character, final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.update_version_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.transparent_dialog)
                .setView(view).create();

        View scrollView = view.findViewById(R.id.update_version_scrollView);
        // The cast holds only while the scroll view's parent in the layout is a LinearLayout. The
        // content area is fixed at 200 dp so long release notes scroll.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        params.height = DensityUtil.dp2px(activity, 200);
        scrollView.setLayoutParams(params);

        // An empty or null text from the server falls back to a built-in default message.
        if (TextUtils.isEmpty(character)) {
            ((TextView) view.findViewById(R.id.update_version_content)).setText("优化了APP性能，提升了体验");
        }else {
            ((TextView) view.findViewById(R.id.update_version_content)).setText(character);
        }
        view.findViewById(R.id.update_version_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        view.findViewById(R.id.update_version_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the update starts. Both buttons call cancel, so
                // neither one changes the stored show time.
                dialog.cancel();
                UpdateVersionUtil.updateVersion(activity);
            }
        });
        dialog.show();
        // The time is saved once the dialog is shown, not when a button is tapped, so the two-day
        // wait starts even if the user ignores the prompt.
        BaseApp.mGlobalSp.edit().putLong(LAST_SHOW_UPDATE_DIALOG_TIME,System.currentTimeMillis()).apply();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.y = -100;
            // Window attributes are adjusted after show so the window exists. The dialog takes 70%
            // of the screen width, for example 756 px on a 1080 px screen, and y = -100 shifts it
            // up from its default position.
            windowParams.width = (int) (BaseApp.screenWidth * 0.7);
            window.setAttributes(windowParams);
        }
    }
}
