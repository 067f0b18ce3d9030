package com.ab.ads.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Stand-in for the SDK's message dialog on its web screen (AdBright ad SDK, not on any registry) (a page's JS alert), over AlertDialog.
 * A button given no text keeps the platform's OK word.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;
    private int type;

    public interface DialogCallback {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    /** 1: one button. */
    public void setType(int type) {
        this.type = type;
    }

    public void setPositiveButton(String text, final DialogCallback callback) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                TextUtils.isEmpty(text) ? dialog.getContext().getString(android.R.string.ok) : text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
