/*
 * Holds server config for ads, versions, prices and links as plain fields with accessors.
 * AdManager builds it through fastjson's parseObject, and keys missing from the JSON leave their
 * field at its default. It can also go through Java serialization, which is where the computed ID
 * matters.
 */
package model;

import java.io.Serializable;

/**
 * It has no explicit serialVersionUID. Adding, removing or renaming fields changes the computed
 * ID, and copies stored earlier then fail to deserialize.
 */
public class AdInfo implements Serializable {
    /**
     * Flags and amounts are plain ints. Every field starts at 0 or null until set. The getter and
     * setter names keep the snake_case field names.
     */
    private int show_ad;// 是否展示广告
    private int status;// 状态
    private int new_version_code;// 新版本号
    private int cost_per_month;// 每月花费金额
    private int cost_forever_free;// 永久免费
    /**
     * Nothing here limits its content, and it is null when never set.
     */
    private String character;
    private int show_ad_gap_time;// 广告出现的间隔时间
    private int ad_show_time;// 广告停留时间
    private String apk_download_url;// 下载地址
    private String share_app_url;// 分享下载地址
    /**
     * The only camelCase field, unlike its neighbours, and its accessors keep that form.
     */
    private String serviceContact;


    public int getCost_per_month() {
        return cost_per_month;
    }

    public void setCost_per_month(int cost_per_month) {
        this.cost_per_month = cost_per_month;
    }

    public int getCost_forever_free() {
        return cost_forever_free;
    }

    public void setCost_forever_free(int cost_forever_free) {
        this.cost_forever_free = cost_forever_free;
    }

    public int getAd_show_time() {
        return ad_show_time;
    }

    public void setAd_show_time(int ad_show_time) {
        this.ad_show_time = ad_show_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNew_version_code() {
        return new_version_code;
    }

    public void setNew_version_code(int new_version_code) {
        this.new_version_code = new_version_code;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public int getShow_ad_gap_time() {
        return show_ad_gap_time;
    }

    public void setShow_ad_gap_time(int show_ad_gap_time) {
        this.show_ad_gap_time = show_ad_gap_time;
    }

    public String getApk_download_url() {
        return apk_download_url;
    }

    public void setApk_download_url(String apk_download_url) {
        this.apk_download_url = apk_download_url;
    }

    public String getShare_app_url() {
        return share_app_url;
    }

    public void setShare_app_url(String share_app_url) {
        this.share_app_url = share_app_url;
    }

    public String getServiceContact() {
        return serviceContact;
    }

    public void setServiceContact(String serviceContact) {
        this.serviceContact = serviceContact;
    }
}
