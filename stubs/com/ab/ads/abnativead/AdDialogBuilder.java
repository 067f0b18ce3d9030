package com.ab.ads.abnativead;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the SDK's confirm dialog (AdBright ad SDK, not on any registry), over AlertDialog. It shows only what it is given:
 * a button given no text is hidden.
 */
class AdDialogBuilder {
    private final Context context;
    private String title;
    private String message;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private String positiveText;
    private View.OnClickListener positiveListener;

    AdDialogBuilder(Context context) {
        this.context = context;
    }

    AdDialogBuilder build() {
        return this;
    }

    AdDialogBuilder prepare() {
        return this;
    }

    AdDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    AdDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    AdDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    AdDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    AdDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    AdDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    AlertDialog show() {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(negativeText, null)
                .setPositiveButton(positiveText, null)
                .create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                wire(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
                wire(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
            }
        });
        dialog.show();
        return dialog;
    }

    private static void wire(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
