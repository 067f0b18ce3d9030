/*
 * Fetches the remote configuration with a signed form POST and records the advertising settings it
 * contains. Unless forced, a fetch within thirty minutes of the last successful one is skipped,
 * and the answer comes from whether AdManager already holds ad info. The reply is parsed twice:
 * first the outer ConfigInfo, then its embedded config JSON as AdInfo. The callbacks of the
 * network path run on OkHttp's background thread, so callers that touch views must switch threads
 * first.
 */
package com.brinono.androidcamera.utils.net;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.bean.ConfigInfo;
import com.brinono.androidcamera.utils.other.SignHelper;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.LogUtil;

import model.AdInfo;
import manager.AdManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class ConfigUtil {

    private static final String TAG ="GetConfigUtil";

    /**
     * force bypasses the thirty-minute window and always sends the request.
     */
    public static void fetchConfig(ConfigCallback callback, boolean force) {
//        如果不是强制刷新、且距离上一次加载时间小于半小时，则直接返回，不再刷新
        if (!force && System.currentTimeMillis() - AppSettings.getLastGetConfigTime(true, 0) < 30 * 60 * 1000) {
            if (null == AdManager.getInstance().getAdInfo()) {
                if (null != callback) {
                    callback.onConfigError();
                }
            } else {
                if (null != callback) {
                    callback.onConfigLoaded();
                }
            }
            return;
        }
        String endTime = String.valueOf(123321);
        String openId = "anyString1";
        String name = "anyString2";
        // The signature is computed over the same three values, in this order, that are sent as
        // form fields.
        String sign = SignHelper.sign(openId, name, endTime);
        FormBody body = new FormBody.Builder()
                .add("openId", openId)
                .add("name", name)
                .add("endTime", endTime)
                .add("sign", sign)
                .build();
        Request request = new Request.Builder().url("https://config-host.example/config/get_config").post(body).build();
        // enqueue returns at once; exactly one of the two methods below is called later on a
        // background thread.
        AdManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (null != callback) {
                    callback.onConfigError();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reads the whole body; a missing body or malformed JSON throws and is handled
                    // by the catch below.
                    ConfigInfo config = JSON.parseObject(response.body().string(), ConfigInfo.class);
                    // When code is not 1, parsing yields null, or status is not 1, onConfigError is
                    // invoked.
                    if (null == config || config.getCode() != 1) {
                        if (null != callback) {
                            callback.onConfigError();
                        }
                        return;
                    }
                    // The inner configuration arrives as a JSON string, so it is parsed a second
                    // time.
                    AdInfo ad = JSON.parseObject(config.getConfigJson(), AdInfo.class);
                    if (ad != null && ad.getStatus() == 1) {
                        AdManager.getInstance().setAdInfo(ad);
                        // The config string and the fetch time are stored only for an accepted
                        // reply, so failed fetches do not start a new thirty-minute window.
                        AppSettings.getConfigStr(false, config.getConfigJson());
                        AppSettings.getLastGetConfigTime(false, System.currentTimeMillis());
                        if (null != callback) {
                            callback.onConfigLoaded();
                        }
                    } else if (null != callback) {
                        callback.onConfigError();
                    }
                } catch (Exception e) {
                    // Parse failures are logged and reported through onConfigError.
                    LogUtil.getInstance().errorWithThrowable(TAG, "get config failed", e);
                    if (null != callback) {
                        callback.onConfigError();
                    }
                }
            }
        });
    }

    public interface ConfigCallback {
        void onConfigLoaded();

        void onConfigError();
    }

}
