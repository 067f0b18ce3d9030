package com.ab.ads.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the SDK's message dialog on its web screen (AdBright ad SDK, not on any registry) (a page's JS alert), over AlertDialog.
 * It shows only what it is given: a button given no text is hidden.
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
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text,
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
