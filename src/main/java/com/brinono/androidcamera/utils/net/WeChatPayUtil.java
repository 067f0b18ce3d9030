/*
 * Creates a WeChat Pay order on the server and hands the returned prepay data to the WeChat SDK.
 * startWeChatPay checks that WeChat is installed, shows a loading dialog and posts the amount. On
 * a success code it fills the shared BaseApp.mWeiChatPayReq, sends it to WeChat and records it
 * with OrderStateUtil.
 */
package com.brinono.androidcamera.utils.net;

import android.content.Context;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.OrderPayReq;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.LoadingDialogUtil;
import com.brinono.common.utils.view.ToastUtil;

import manager.AdManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class WeChatPayUtil {

    private static final String TAG = "WeChatPayUtil";

    /* 订单支付 */
    public static void startWeChatPay(final Context context, final String payAmount) {


        // Without the WeChat app no payment can be made, so the order is never created.
        if (!BaseApp.mWeiChatPay.isWXAppInstalled()) {
            ToastUtil.getInstance().show(context.getString(R.string.wechat_not_install_pay_note), true);
            return;
        }

        LoadingDialogUtil.getInstance().show(context, context.getString(R.string.please_wait));

        //创建请求参数
        RequestBody requestBody = new FormBody.Builder()
                .add("amount", payAmount)
                .build();
        //创建请求对象
        Request request = new Request.Builder()
                .url("https://server.example/wxpay/create_order")
                .post(requestBody)
                .build();
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = AdManager.getInstance().getOkHttpClient();
        Call call = mOkHttpClient.newCall(request); //new 一个call 对象
        //发送请求 获取服务器返回数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.getInstance().show(context.getString(R.string.create_order_failed, e.getMessage()), true);
                LoadingDialogUtil.getInstance().dismiss(context);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The dialog is dismissed before the body is parsed, so every response path clears
                // it, and the failure path dismisses it too.
                LoadingDialogUtil.getInstance().dismiss(context);
                try {
                    //开启预支付交易会话
                    String body = response.body().string();
                    JSONObject jsonObject = new JSONObject(body);
                    // Only code 1 carries prepay data; other codes show the server's msg inside
                    // the order-failed text.
                    if (jsonObject.getInt("code") == 1) {
                        // Each call replaces the single shared request object, so BaseApp holds
                        // only the latest order.
                        BaseApp.mWeiChatPayReq = new OrderPayReq();
                        BaseApp.mWeiChatPayReq.appId = jsonObject.getString("appId");
                        // Some JSON keys differ from the field names (partnerid, packages), so
                        // they are read exactly as the server sends them.
                        BaseApp.mWeiChatPayReq.partnerId = jsonObject.getString("partnerid");
                        BaseApp.mWeiChatPayReq.prepayId = jsonObject.getString("prepayId");
                        BaseApp.mWeiChatPayReq.packageValue = jsonObject.getString("packages");
                        BaseApp.mWeiChatPayReq.nonceStr = jsonObject.getString("nonceStr");
                        BaseApp.mWeiChatPayReq.timeStamp = jsonObject.getString("timeStamp");
                        BaseApp.mWeiChatPayReq.sign = jsonObject.getString("sign");
                        BaseApp.mWeiChatPayReq.orderId = jsonObject.getString("orderId");
                        // payAmount must be an integer string; a value such as 9.9 makes
                        // Long.valueOf throw before sendReq, which ends in the order-failed toast.
                        BaseApp.mWeiChatPayReq.payMoney = Long.valueOf(payAmount);
                        BaseApp.mWeiChatPay.sendReq(BaseApp.mWeiChatPayReq);
                        OrderStateUtil.getInstance().saveOrder(BaseApp.mWeiChatPayReq);
                    } else {
                        ToastUtil.getInstance().show(context.getString(R.string.create_order_failed, jsonObject.getString("msg")));
                    }
                } catch (Exception e) {
                    // Missing keys, bad JSON or a bad amount all land here and are shown with the
                    // exception message.
                    LogUtil.getInstance().errorWithThrowable(TAG, "create order failed", e);
                    ToastUtil.getInstance().show(context.getString(R.string.create_order_failed, e.getMessage()), true);
                }
            }
        });
    }
}
