/*
 * Extends the WeChat payment request with an order id and amount.
 */
package com.brinono.androidcamera.bean;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class OrderPayReq extends PayReq {
    /*针对本类额外增加的属性*/
    public String orderId;
    public long payMoney;
}
