/*
 * Shared constants for the update notification channel and its type.
 */
package com.brinono.androidcamera.constant;

public class AppConfig {

    public static final String CHANNEL_UPDATE = "1";

    public static final int NOTIFY_TYPE_UPDATE = 0;

}
