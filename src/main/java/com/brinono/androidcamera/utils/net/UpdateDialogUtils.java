/*
 * Offers the user an app update when the remote configuration advertises a newer version code than
 * the installed one. checkUpdate asks ConfigUtil for the configuration without forcing a fetch; on
 * success it applies a two-day limit between dialogs, compares version codes, and moves to the UI
 * thread to build the dialog. Configuration errors are ignored, and the time of showing is saved
 * as soon as the dialog is displayed.
 */
package com.brinono.androidcamera.utils.net;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.CommonUtils;
import com.brinono.common.utils.view.DensityUtil;

import manager.AdManager;

public class UpdateDialogUtils {

    private static final String LAST_SHOW_TIME_KEY = "lastShowUpdateDialogTime";

    static void showUpdateDialog(String content, Activity activity) {
        buildUpdateDialog(content, activity);
    }

    public static void checkUpdate(Activity activity) {
        ConfigUtil.fetchConfig(new ConfigUtil.ConfigCallback() {
            @Override
            public void onConfigLoaded() {
                long lastShowTime = AdManager.getInstance().getPreferences().getLong(LAST_SHOW_TIME_KEY, 0);
                // Two days is 172,800,000 ms, which still fits in int arithmetic; a dialog shown
                // one day earlier gives 86,400,000, so nothing is shown.
                if (System.currentTimeMillis() - lastShowTime < 2 * 24 * 60 * 60 * 1000) {
                    return;
                }

                if (AdManager.getInstance().getAdInfo() != null && AdManager.getInstance().getAdInfo().getNew_version_code() > CommonUtils.getVersionCode(activity)) {
                    // This callback can arrive on a network thread, so the dialog is built on the
                    // UI thread.
                    activity.runOnUiThread(() -> showDialogOnUiThread(activity));
                }
            }

            @Override
            public void onConfigError() {

            }
        }, false);
    }

    private static void showDialogOnUiThread(Activity activity) {
        // The user may have left the screen meanwhile; its window is gone then.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The text from the configuration may be empty, in which case buildUpdateDialog falls back
        // to the default string.
        showUpdateDialog(AdManager.getInstance().getAdInfo().getCharacter(), activity);
    }

    private static void buildUpdateDialog(String content, Activity activity) {
        View layout = LayoutInflater.from(activity).inflate(R.layout.update_version_layout, null);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.transparent_dialog).setView(layout).create();

        View scrollView = layout.findViewById(R.id.update_version_scrollView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // Fixes the scroll area at 200 dp, converted to pixels, so long text scrolls instead of
        // growing the dialog.
        params.height = DensityUtil.dp2px(activity, 200);
        scrollView.setLayoutParams(params);

        if (TextUtils.isEmpty(content)) {
            ((TextView) layout.findViewById(R.id.update_version_content)).setText(activity.getString(R.string.default_update_content));
        } else {
            ((TextView) layout.findViewById(R.id.update_version_content)).setText(content);
        }

        layout.findViewById(R.id.update_version_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        layout.findViewById(R.id.update_version_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the update page is opened.
                dialog.cancel();
                AppUpdateUtil.openShareUrl(activity);
            }
        });

        dialog.show();

        // The time is recorded whenever the dialog is shown, whatever the user chooses, which
        // starts the two-day window.
        AdManager.getInstance().getPreferences().edit().putLong(LAST_SHOW_TIME_KEY, System.currentTimeMillis()).apply();

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wp = window.getAttributes();
            // Set after show() so these values apply to the displayed window: it moves 100 pixels
            // up, and its width is 70% of the screen width, for example 756 pixels on a 1080-pixel
            // screen.
            wp.y = -100;
            wp.width = (int) (0.7 * AdManager.getInstance().getScreenWidth());
            window.setAttributes(wp);
        }
    }

}
