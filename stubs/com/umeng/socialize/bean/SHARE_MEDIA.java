package com.umeng.socialize.bean;

/**
 * Stands in for Umeng Social's SHARE_MEDIA (com.umeng.umsdk:share-core, not on a public registry):
 * the two WeChat platforms the app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    /**
     * The real enum lists many more platforms.
     */
    WEIXIN,
    WEIXIN_CIRCLE
}
