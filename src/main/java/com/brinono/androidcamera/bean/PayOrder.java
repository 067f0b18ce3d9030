/*
 * Mirrors the WeChat payment request fields plus an order id and amount in a Serializable form, so
 * an order can be stored or passed around. The two static factories convert between this class and
 * OrderPayReq field by field. Only the nine fields listed here make the round trip; any other
 * PayReq field is dropped.
 */
package com.brinono.androidcamera.bean;

import java.io.Serializable;

public class PayOrder implements Serializable {

    /**
     * A fixed UID keeps stored orders readable while it stays unchanged.
     */
    private static final long serialVersionUID = 806146575807146134L;
    /*应用id*/
    private String appId;
    /*商户号*/
    private String partnerId;
    /**预支付交易会话ID*/
    private String prepayId;

    private String packageValue;

    /*随机字符串*/
    private String nonceStr;

    /*时间戳*/
    private String timeStamp;

    /*签名*/
    private String sign;

    /*订单id*/
    private String orderId;

    /*支付金额*/
    private long payMoney;

    /**
     * Builds a snapshot by copying the nine fields one by one. String fields share references with
     * the request rather than being duplicated, and a null req throws NullPointerException.
     */
    public static PayOrder createPayBean(OrderPayReq req) {
        PayOrder data = new PayOrder();
        data.appId = req.appId;
        data.partnerId = req.partnerId;
        data.prepayId = req.prepayId;
        data.packageValue = req.packageValue;
        data.nonceStr = req.nonceStr;
        data.timeStamp = req.timeStamp;
        data.sign = req.sign;
        data.orderId = req.orderId;
        data.payMoney = req.payMoney;
        return data;
    }

    /**
     * Does the reverse of createPayBean and returns a fresh OrderPayReq. PayReq fields that this
     * class does not hold are left at their defaults.
     */
    public static OrderPayReq createPayReq(PayOrder data) {
        OrderPayReq req = new OrderPayReq();
        req.appId = data.appId;
        req.partnerId = data.partnerId;
        req.prepayId = data.prepayId;
        req.packageValue = data.packageValue;
        req.nonceStr = data.nonceStr;
        req.timeStamp = data.timeStamp;
        req.sign = data.sign;
        req.orderId = data.orderId;
        req.payMoney = data.payMoney;
        return req;
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    /**
     * payMoney is a long that defaults to 0 when it was never set.
     */
    public long getPayMoney() {
        return payMoney;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
