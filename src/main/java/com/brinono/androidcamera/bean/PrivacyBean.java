/*
 * Holds seven string settings as plain get/set pairs with no checks; each field stays null until
 * its setter runs, and no method reads one field from another.
 */
package com.brinono.androidcamera.bean;

public class PrivacyBean {
    /**
     * Accessor names repeat the field names exactly after get or set, keeping their upper-case and
     * underscore form, as in getTU_SECRET.
     */
    private String TU_SECRET;

    private String TENCENT_APP_ID;
    /**
     * The TENCENT and BD groups each have an APP_ID and a SplashPosID field, stored and set
     * independently.
     */
    private String TENCENT_SplashPosID;
    private String BD_APP_ID;
    private String BD_SplashPosID;
    /**
     * The key and the secret are separate fields, so setting one leaves the other unchanged.
     */
    private String WECHAT_KEY;
    private String WECHAT_SECRET;

    public String getTU_SECRET() {
        return TU_SECRET;
    }

    public void setTU_SECRET(String TU_SECRET) {
        this.TU_SECRET = TU_SECRET;
    }

    public String getTENCENT_APP_ID() {
        return TENCENT_APP_ID;
    }

    public void setTENCENT_APP_ID(String TENCENT_APP_ID) {
        this.TENCENT_APP_ID = TENCENT_APP_ID;
    }

    public String getTENCENT_SplashPosID() {
        return TENCENT_SplashPosID;
    }

    public void setTENCENT_SplashPosID(String TENCENT_SplashPosID) {
        this.TENCENT_SplashPosID = TENCENT_SplashPosID;
    }

    public String getBD_APP_ID() {
        return BD_APP_ID;
    }

    public void setBD_APP_ID(String BD_APP_ID) {
        this.BD_APP_ID = BD_APP_ID;
    }

    public String getBD_SplashPosID() {
        return BD_SplashPosID;
    }

    public void setBD_SplashPosID(String BD_SplashPosID) {
        this.BD_SplashPosID = BD_SplashPosID;
    }


    public String getWECHAT_KEY() {
        return WECHAT_KEY;
    }

    public void setWECHAT_KEY(String WECHAT_KEY) {
        this.WECHAT_KEY = WECHAT_KEY;
    }

    public String getWECHAT_SECRET() {
        return WECHAT_SECRET;
    }

    public void setWECHAT_SECRET(String WECHAT_SECRET) {
        this.WECHAT_SECRET = WECHAT_SECRET;
    }
}
