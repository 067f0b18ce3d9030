package com.ab.ads.core.model;

/** Stand-in for one reward-ad request as the SDK's loader answers it (AdBright ad SDK, not on any registry). */
public class AdSession {
    private final String requestId;
    private final String slotId;
    private final boolean clickHandledByApp;
    private final boolean confirmDownload;

    public AdSession(String requestId, String slotId, boolean clickHandledByApp, boolean confirmDownload) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.clickHandledByApp = clickHandledByApp;
        this.confirmDownload = confirmDownload;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSlotId() {
        return slotId;
    }

    /** True when the host handles a click itself and the SDK opens nothing. */
    public boolean isClickHandledByApp() {
        return clickHandledByApp;
    }

    /** True when a download starts only after the user confirms it. */
    public boolean isDownloadConfirmEnabled() {
        return confirmDownload;
    }
}
