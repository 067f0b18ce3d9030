/*
 * Shows a two-button dialog telling the user which permissions to grant, naming only the camera or
 * also phone and storage depending on justCamera. The right button opens this app's details page
 * in system Settings and the left one quits. Both paths finish the activity, so the caller never
 * continues past this point.
 */
package com.brinono.androidcamera.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;

public class PermissionUtils {
    public static void gotoOpenPermission(final Activity activity, boolean justCamera) {
        // With no activity there is nothing to show the dialog on or to finish, so the call does
        // nothing.
        if (activity == null) {
            return;
        }

        DialogUtils dialogUtils = new DialogUtils(activity, false);
        dialogUtils.setButtonTexts("去授权", "退出应用");
        dialogUtils.showDialog("郑重承诺",
                "本应用已经在国家版权局登记，请您放心授予权限（权限->" +
                        (justCamera ? "相机" : "电话、存储、相机")
                        + "）。" +
                        "\n\n版权登记号：2019SRE016725" +
                        "\n著作权人：李明" +
                        "\n\n你可在“中国版权服务”微信公众号中查询版权。",
                new DialogUtils.ClickRight() {
                    @Override
                    public void rightClicked(AlertDialog dialog) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);

                        activity.finish();
                    }
                },

                new DialogUtils.ClickLeft() {
                    @Override
                    public void leftClicked(AlertDialog dialog) {
                        activity.finish();
                    }
                });
    }
}
