/*
 * Fetches the app's remote JSON config at most once per half hour and caches it in
 * BaseApp.mConfigBean and in preferences. Within the half hour, the callback is answered at once
 * from memory: success when a config is held, fail otherwise. Otherwise an OkHttp request runs in
 * the background, and the callback is called on that request's thread.
 */
package com.brinono.androidcamera.utils;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.BaseApp;
import model.AdInfo;
import com.brinono.androidcamera.constant.HttpUrl;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GetConfigUtil {

    public static void getConfig(final Callback callback) {
        // With a null callback nothing could receive the result, so nothing is fetched.
        if (callback == null) {
            return;
        }
        long time = SpUtil.getOrUpdateGetConfigTime(true, 0L);
        // 3600000 / 2 = 1,800,000 ms, half an hour since the last stored fetch time.
        if (System.currentTimeMillis() - time < 3600000 / 2) {
            if (BaseApp.mConfigBean == null) {
                callback.fail();
            } else {
                callback.success();
            }
            return;
        }
        Request request = new Request.Builder()
                .url(HttpUrl.CONFIG_URL).build();
        Call call = BaseApp.mHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.fail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String result = response.body().string();
                    AdInfo netConfigBean = JSON.parseObject(result, AdInfo.class);
                    // With a status other than 1, or a body that cannot be parsed, fail() is
                    // called and the cache is left as it was.
                    if (netConfigBean == null || netConfigBean.getStatus() != 1) {
                        callback.fail();
                        return;
                    }
                    BaseApp.mConfigBean = netConfigBean;
                    // The raw JSON and the fetch time are saved only after a valid parse, so the
                    // half-hour window restarts only on success.
                    SpUtil.getOrUpdateConfigStr(false, result);
                    SpUtil.getOrUpdateGetConfigTime(false, System.currentTimeMillis());
                    callback.success();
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
