/*
 * Loads the app's remote config and reports the outcome through Callback. A fetch within the last
 * 30 minutes is reused from BaseApp.mConfigBean. Otherwise the JSON is downloaded asynchronously
 * with the shared OkHttp client. A successful parse updates the in-memory bean, the stored raw
 * string and the fetch time together.
 */
package com.brinono.androidcamera.utils.net;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.BaseApp;
import model.AdInfo;
import com.brinono.androidcamera.utils.other.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取服务器的配置信息
 */

public class GetConfigUtil {
    public static void getConfig(final Callback callback) {
        if (callback == null) {
            return;
        }
        // The true flag makes this call a read; a false flag with a value, as used below, writes
        // the time.
        long lastFetchTime = SpUtil.getOrUpdateGetConfigTime(true, 0);
        // 30*60*1000 = 1,800,000 ms. Inside that window the bean cached in memory decides the
        // outcome, and fail is reported when it is null, for example after a restart.
        if (System.currentTimeMillis() - lastFetchTime < 30 * 60 * 1000) {
            if (BaseApp.mConfigBean == null) {
                callback.fail();
            } else {
                callback.success();
            }
            return;
        }
        Request request = new Request.Builder()
                .url("https://config.example/camaraConfig.json")
                .build();
        // enqueue returns at once, and both results arrive on an OkHttp background thread, not the
        // caller's.
        BaseApp.mHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A bean is stored, cached and reported only when it parses and its status is 1.
                // Otherwise, including when parsing throws, fail is called.
                try {
                    String body = response.body().string();
                    AdInfo bean = JSON.parseObject(body, AdInfo.class);
                    if (bean != null && bean.getStatus() == 1) {
                        BaseApp.mConfigBean = bean;
                        SpUtil.getOrUpdateConfigStr(false, body);
                        SpUtil.getOrUpdateGetConfigTime(false, System.currentTimeMillis());
                        callback.success();
                    } else {
                        callback.fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.fail();
                }
            }
        });
    }

    public interface Callback {
        void success();

        void fail();
    }
}
