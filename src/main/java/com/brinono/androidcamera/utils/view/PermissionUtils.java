/*
 * Shows a dialog asking the user to grant permissions, listing either the camera alone or camera,
 * storage and phone, depending on isCameraOnly. Either button ends the activity: the positive one
 * first opens this app's system settings page so permissions can be granted there, and the
 * negative one just finishes it.
 */
package com.brinono.androidcamera.utils.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;

import com.brinono.common.utils.view.DialogBuilder;

public class PermissionUtils {
    public static void gotoOpenPermission(final Activity activity, boolean isCameraOnly) {
        // Without an activity there is nothing to show the dialog on or to finish, so return
        // quietly.
        if (activity == null) {
            return;
        }
        DialogBuilder dialogBuilder = new DialogBuilder(activity, false);
        dialogBuilder.setButtonTexts("去授权", "退出应用");
        dialogBuilder.showDialog("郑重承诺", "本应用已经在国家版权局登记，请您放心授予权限（权限->" + (isCameraOnly ? "相机" : "相机、存储、电话") + "）。" +
                        "\n\n版权登记号：2019SRE016725\n著作权人：张三" +
                        "\n\n你可在“中国版权服务”微信公众号中查询版权。",
                new DialogBuilder.OnPositiveListener() {

                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                        activity.finish();
                    }

                }, new DialogBuilder.OnNegativeListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        activity.finish();
                    }
                });
    }
}
