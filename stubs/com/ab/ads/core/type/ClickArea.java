package com.ab.ads.core.type;

/** Stand-in for the SDK's clickable parts of the fullscreen ad (AdBright ad SDK, not on any registry). */
public enum ClickArea {
    ICON(1), TITLE(2), DESCRIPTION(3), DOWNLOAD(4), ITEM(5);

    private final int flag;

    ClickArea(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
