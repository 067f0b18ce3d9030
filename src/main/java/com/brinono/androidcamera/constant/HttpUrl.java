/*
 * Fixed web addresses: the remote config that GetConfigUtil reads, the update package download,
 * and a page to share.
 */
package com.brinono.androidcamera.constant;

public class HttpUrl {

    public static final String CONFIG_URL = "https://config-host.example/camaraConfig.json";

    public static final String DOWNLOAD_APK_URL = "https://apk-host.example/apk/uniqueCamera.apk";

    public static final String SHARE_URL = "https://a.app.qq.com/o/simple.jsp?pkgname=com.brinono.androidcamera";
}
