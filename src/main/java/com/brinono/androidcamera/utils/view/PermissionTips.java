/*
 * Provides permission explanations and a two-button dialog asking the user to grant them.
 * getPermissionNote picks a fixed Chinese note from three mode flags. showPermissionDialog shows a
 * given note and reports which button was pressed through PermissionCallback.
 */
package com.brinono.androidcamera.utils.view;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.view.ToastUtil;

public class PermissionTips {

    /**
     * recordMode takes priority over the other flags. Otherwise the note depends on free and
     * photoMode, and free together with photoMode matches no branch, so an empty string is
     * returned.
     */
    public static String getPermissionNote(boolean free, boolean photoMode, boolean recordMode) {
        String note = "";
        if (recordMode) {
            note = "录像，需要系统相机和麦克风权限；将录制的视频保存，这需要获取系统媒体和文件权限。";
        } else if (!free && !photoMode) {
            note = "当前页面，将开启相机预览页面，这需要获取系统相机权限。";
        } else if (free && !photoMode) {
            note = "相册页面，将展示已有图片和视频，这需要获取系统媒体和文件权限。";
        } else if (!free && photoMode) {
            note = "拍照，将拍完的照片保存，这需要获取系统媒体和文件权限。";
        }
        return note;
    }

    public static void showRegisteredNote() {
        ToastUtil.getInstance().show(AppContextManager.getLocalizedContext().getString(R.string.permission_registered_note), true);
    }

    public static void showPermissionDialog(Context context, String note, PermissionCallback callback) {
        // With no context, no dialog appears and the callback is never called.
        if (context == null) {
            return;
        }
        DialogBuilder permissionDialog = new DialogBuilder(context, true);
        permissionDialog.setButtonTexts(context.getString(R.string.go_authorize), context.getString(R.string.not_now));
        permissionDialog.showDialog(context.getString(R.string.permission_request_title),
                note,
                dialog -> onPositiveClick(callback, dialog),
                dialog -> onNegativeClick(callback, dialog));
    }

    private static void onPositiveClick(PermissionCallback callback, AlertDialog dialog) {
        // true means the user chose to authorize, not that the system granted anything.
        callback.onResult(true);
    }

    private static void onNegativeClick(PermissionCallback callback, AlertDialog dialog) {
        callback.onResult(false);
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }
}
