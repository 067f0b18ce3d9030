/*
 * Holds the app's configuration identifiers as plain mutable strings: ad slot ids for the settings
 * and splash screens, per-provider app ids, a salt, a secret, and a WeChat key and secret. Every
 * field starts as null, and no setter checks its input, so callers must fill the object before
 * reading from it. Being Serializable, a filled instance can be stored or passed between
 * components and read back intact.
 */
package com.brinono.androidcamera.bean;

import java.io.Serializable;

/*app的一些密钥与id*/
public class AppKeys implements Serializable {
    /**
     * A fixed serialVersionUID lets a stored instance keep matching this class after edits, as
     * long as this value is left unchanged.
     */
    private static final long serialVersionUID = -4253524963384388626L;
    /**
     * The settings screen has three ad id fields (AB, BD, GDT) and the splash screen has four
     * (those three plus KS), so a settings KS slot has no field here.
     */
    private String AD_ID_SETTING_AB; //设置页广告位id
    private String AD_ID_SETTING_BD;//设置页广告位id
    private String AD_ID_SETTING_GDT; //设置页广告位id
    private String AD_ID_SPLASH_AB;//启动页广告位id
    private String AD_ID_SPLASH_BD;//启动页广告位id
    private String AD_ID_SPLASH_GDT;//启动页广告位id
    private String AD_ID_SPLASH_KS;//启动页广告位id
    /**
     * One app id per provider: AB, BD, GDT and KS, matching the four splash ad id suffixes.
     */
    private String APPID_AB;//应用id
    private String APPID_BD;//应用id
    private String APPID_GDT;//应用id
    private String APPID_KS; //应用id
    /**
     * SALT and TU_SECRET have no code here that uses them; they are only stored and returned.
     */
    private String SALT;//盐
    private String TU_SECRET;//密钥
    private String WECHAT_KEY;//微信key
    private String WECHAT_SECRET;//微信秘钥

    /**
     * Each getter returns the stored reference as is, or null if its setter was never called.
     */
    public String getAD_ID_SETTING_AB() {
        return AD_ID_SETTING_AB;
    }

    public String getAD_ID_SETTING_BD() {
        return AD_ID_SETTING_BD;
    }

    public String getAD_ID_SETTING_GDT() {
        return AD_ID_SETTING_GDT;
    }

    public String getAD_ID_SPLASH_AB() {
        return AD_ID_SPLASH_AB;
    }

    public String getAD_ID_SPLASH_BD() {
        return AD_ID_SPLASH_BD;
    }

    public String getAD_ID_SPLASH_GDT() {
        return AD_ID_SPLASH_GDT;
    }

    public String getAD_ID_SPLASH_KS() {
        return AD_ID_SPLASH_KS;
    }

    public String getAPPID_AB() {
        return APPID_AB;
    }

    public String getAPPID_BD() {
        return APPID_BD;
    }

    public String getAPPID_GDT() {
        return APPID_GDT;
    }

    public String getAPPID_KS() {
        return APPID_KS;
    }

    public String getSALT() {
        return SALT;
    }

    public String getTU_SECRET() {
        return TU_SECRET;
    }

    public String getWECHAT_KEY() {
        return WECHAT_KEY;
    }

    public String getWECHAT_SECRET() {
        return WECHAT_SECRET;
    }

    /**
     * Each setter overwrites one field with no validation, so null or an empty string is kept as
     * given.
     */
    public void setAD_ID_SETTING_AB(String AD_ID_SETTING_AB) {
        this.AD_ID_SETTING_AB = AD_ID_SETTING_AB;
    }

    public void setAD_ID_SETTING_BD(String AD_ID_SETTING_BD) {
        this.AD_ID_SETTING_BD = AD_ID_SETTING_BD;
    }

    public void setAD_ID_SETTING_GDT(String AD_ID_SETTING_GDT) {
        this.AD_ID_SETTING_GDT = AD_ID_SETTING_GDT;
    }

    public void setAD_ID_SPLASH_AB(String AD_ID_SPLASH_AB) {
        this.AD_ID_SPLASH_AB = AD_ID_SPLASH_AB;
    }

    public void setAD_ID_SPLASH_BD(String AD_ID_SPLASH_BD) {
        this.AD_ID_SPLASH_BD = AD_ID_SPLASH_BD;
    }

    public void setAD_ID_SPLASH_GDT(String AD_ID_SPLASH_GDT) {
        this.AD_ID_SPLASH_GDT = AD_ID_SPLASH_GDT;
    }

    public void setAD_ID_SPLASH_KS(String AD_ID_SPLASH_KS) {
        this.AD_ID_SPLASH_KS = AD_ID_SPLASH_KS;
    }

    public void setAPPID_AB(String APPID_AB) {
        this.APPID_AB = APPID_AB;
    }

    public void setAPPID_BD(String APPID_BD) {
        this.APPID_BD = APPID_BD;
    }

    public void setAPPID_GDT(String APPID_GDT) {
        this.APPID_GDT = APPID_GDT;
    }

    public void setAPPID_KS(String APPID_KS) {
        this.APPID_KS = APPID_KS;
    }

    public void setSALT(String SALT) {
        this.SALT = SALT;
    }

    public void setTU_SECRET(String TU_SECRET) {
        this.TU_SECRET = TU_SECRET;
    }

    public void setWECHAT_KEY(String WECHAT_KEY) {
        this.WECHAT_KEY = WECHAT_KEY;
    }

    public void setWECHAT_SECRET(String WECHAT_SECRET) {
        this.WECHAT_SECRET = WECHAT_SECRET;
    }


}
