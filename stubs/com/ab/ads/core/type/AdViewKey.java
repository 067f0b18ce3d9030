package com.ab.ads.core.type;

/** Stand-in for the SDK's clickable ad parts (AdBright ad SDK, not on any registry). */
public enum AdViewKey {
    ICON(1), TITLE(2), DESCRIPTION(3), DOWNLOAD(4);

    private final int flag;

    AdViewKey(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
