package com.ab.ads.base.listener;

/** Stand-in for the SDK's download-confirm dialog callback (AdBright ad SDK, not on any registry). */
public interface AbAdDialogListener {
    void onDialogShow();

    void onDialogConfirm();

    void onDialogCancel();
}
