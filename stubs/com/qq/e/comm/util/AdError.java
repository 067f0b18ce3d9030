package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK's error (an ad service, not served by any registry).
 */
public class AdError {
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
