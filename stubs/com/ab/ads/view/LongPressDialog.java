package com.ab.ads.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ab.ads.R;

/** Stand-in for the SDK's "save image" dialog on its web screen (AdBright ad SDK, not on any registry), over AlertDialog. */
public class LongPressDialog {
    private final AlertDialog dialog;
    private LongPressListener listener;

    public interface LongPressListener {
        void onSaveClick();

        void onCancelClick();
    }

    public LongPressDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.ab_save_image),
                        context.getString(android.R.string.cancel)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener == null) {
                            return;
                        }
                        if (which == 0) {
                            listener.onSaveClick();
                        } else {
                            listener.onCancelClick();
                        }
                    }
                })
                .create();
    }

    public void setListener(LongPressListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
