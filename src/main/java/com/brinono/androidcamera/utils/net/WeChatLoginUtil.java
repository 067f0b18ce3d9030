/*
 * Handles WeChat login through the Umeng share API and keeps the ad-free period in sync with a
 * server for each account. Login stores the account as one comma-joined string in AppSettings;
 * getOpenId, getUserName and isWeChatLoggedIn all read that string, and logout clears it. After
 * login, uploadFreeAdInfo sends the local ad-free end time once per login, guarded by a sent flag
 * in AppSettings. searchWxLoginRecord asks the server for a saved end time and restores it when it
 * extends the local one. Network calls are asynchronous and their callbacks run on OkHttp threads.
 */
package com.brinono.androidcamera.utils.net;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.BaseBean;
import com.brinono.androidcamera.bean.VipInfo;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.utils.other.SignHelper;
import com.brinono.common.context.AppContextManager;
import com.brinono.common.utils.view.DialogBuilder;
import com.brinono.common.utils.other.AppSettings;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.view.LoadingDialogUtil;
import com.brinono.common.utils.view.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import manager.AdManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/***
 * 功能：微信登录相关
 */

public class WeChatLoginUtil {

    /**
     * Results reach the caller through these methods; onWxRecordFound fires only when a server
     * record changed the local ad-free end time, and then from an OkHttp thread.
     */
    public interface LoginCallback {
        void onLoginResult(boolean succeed);

        void onLogout(boolean succeed);

        void onWxRecordFound();
    }

    private static final String TAG = "WeChatLoginUtil";
    /**
     * Separates the stored id and name; the stored string also ends with one, so u1,Tom, holds id
     * u1 and name Tom.
     */
    private static final String SEPARATOR = ",";


    /* 保存的微信登录信息：unionId和昵称，以逗号拼接 */
    private static String getSavedWxInfo() {
        // getWxLoginMsg is called with true and a default to read and with false and a value to
        // write; an empty result means nobody is logged in.
        return AppSettings.getWxLoginMsg(true, "");
    }

    /* openId */
    public static String getOpenId() {
        String info = getSavedWxInfo();
        if (TextUtils.isEmpty(info)) return "";
        // split drops trailing empty pieces, so the stored u1,Tom, becomes [u1, Tom] and the first
        // piece is returned.
        String[] infoSplit = info.split(SEPARATOR);
        if (infoSplit.length == 0) return "";
        return infoSplit[0];
    }

    public static String getUserName() {
        String info = getSavedWxInfo();
        if (TextUtils.isEmpty(info)) return "";
        String[] infoSplit = info.split(SEPARATOR);
        // The name is the second piece; if the nickname itself holds a comma, only its part before
        // that comma is returned.
        if (infoSplit.length < 2) return "";
        return infoSplit[1];
    }

    public static boolean isWeChatLoggedIn() {
        // 到这个判断是判断是否有保存过的微信登录信息，有的话表示该用户已经进行过授权操作了
        return !TextUtils.isEmpty(getSavedWxInfo());
    }

    public static void searchWxLoginRecord(final @Nullable LoginCallback callback) {
        // Without a saved login there is no id to look up, so nothing is sent and the callback is
        // never called.
        if (!WeChatLoginUtil.isWeChatLoggedIn()) return;

        LogUtil.getInstance().info(TAG, "------------开始从服务器搜索微信登录信息");
        //创建请求参数
        RequestBody requestBody = new FormBody.Builder()
                .add("openId", WeChatLoginUtil.getOpenId())
                .build();
        //创建请求对象
        Request request = new Request.Builder()
                .url("https://server.example/wxlogin/search_record")
                .post(requestBody)
                .build();
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = AdManager.getInstance().getOkHttpClient();
        Call call = mOkHttpClient.newCall(request); //new 一个call 对象
        //发送请求 获取服务器返回数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.getInstance().error(TAG, "searchWxLoginRecord onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    VipInfo vipInfo = JSON.parseObject(response.body().string(), VipInfo.class);
                    // Only a success code with the record flag set to 1 is acted on; anything
                    // else, including a malformed body or a failed request, ends in a log line.
                    if (vipInfo.getCode() == 1 && vipInfo.getOneHaveOtherElse() == 1) { // 有免广信息
                        long localEndTime = FreeTimeManager.getInstance().getFreeEndTime();
                        // -1 means a permanent ad-free period. Example: local end 1000 and server
                        // 2000 restores 2000; a server -1 replaces any finite local end; a local
                        // -1 is never touched.
                        if (localEndTime != -1 && (vipInfo.getEndTime() > localEndTime || vipInfo.getEndTime() == -1)) {    // 将服务器返回的免广时间恢复，本地永久免广则保留
                            FreeTimeManager.getInstance().setFreeEndTime(vipInfo.getEndTime());
                            if (callback != null) callback.onWxRecordFound(); // 更新免广剩余时间UI
                        }
                    }
                } catch (Exception e) {
                    LogUtil.getInstance().error(TAG, "searchWxLoginRecord error: " + e.getMessage());
                }
            }
        });
    }

    public static void uploadFreeAdInfo() {
        // Nothing is uploaded without a login, when this login's info was already accepted, or
        // when no ad-free period is active.
        if (!isWeChatLoggedIn()) return;

        // 已经成功发送过免广信息了
        if (AppSettings.getWxLoginMsgSend(true, false)) return;
        // 如果没有在使用免广信息
        if (!FreeTimeManager.getInstance().isFreeActive()) return;

        LogUtil.getInstance().info(TAG, "------------开始上传免广信息");
        String openId = WeChatLoginUtil.getOpenId();
        String userName = WeChatLoginUtil.getUserName();
        String endTime = String.valueOf(FreeTimeManager.getInstance().getFreeEndTime());
        // The signature covers id, name and end time in that order, the same values sent as form
        // fields.
        String sign = SignHelper.sign(openId, userName, endTime);

        RequestBody requestBody = new FormBody.Builder()
                .add("openId", openId)
                .add("name", userName)
                .add("endTime", endTime)
                .add("sign", sign)
                .build();
        //创建请求对象
        Request request = new Request.Builder().url("https://server.example/wxlogin/save_info").post(requestBody).build();
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = AdManager.getInstance().getOkHttpClient();
        Call call = mOkHttpClient.newCall(request); //new 一个call 对象
        //发送请求 获取服务器返回数据
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.getInstance().info(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    BaseBean bean = JSON.parseObject(response.body().string(), BaseBean.class);
                    if (bean.getCode() == 1) {
                        // The info is marked as sent only on code 1, so a failed or rejected
                        // upload is retried on the next call; logout clears this flag.
                        AppSettings.getWxLoginMsgSend(false, true);
                    }
                    LogUtil.getInstance().info(TAG, "上传免广信息的结果：" + bean.getMsg());
                } catch (Exception e) {
                    LogUtil.getInstance().errorWithThrowable(TAG, "upload free ad info failed", e);
                    LogUtil.getInstance().info(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * The activity must be both an Activity and a LoginCallback so it can host the Umeng flows and
     * receive the result. Authorization runs first, and only its success starts the second request
     * for profile data.
     */
    public static <A extends Activity & LoginCallback> void loginWithWeChat(final @NonNull A activity) {
        final UMShareAPI shareApi = UMShareAPI.get(activity);// 获取UMShareAPI实例
        shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        LoadingDialogUtil.getInstance().dismiss(activity);
                        ToastUtil.getInstance().show(activity.getString(R.string.get_user_info_canceled));
                        activity.onLoginResult(false);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        LoadingDialogUtil.getInstance().dismiss(activity);

                        // The unionid is saved as the first field, which getOpenId later returns
                        // and the server calls send as openId.
                        String unionId = map.get("unionid");
                        String screenName = map.get("screen_name");

                        // Stored as unionId,name with a trailing separator; it must be written
                        // before the calls below, since both read the saved login.
                        AppSettings.getWxLoginMsg(false, unionId + SEPARATOR + screenName + SEPARATOR);

                        // The local end time is uploaded before the server record is searched, but
                        // both are asynchronous, so their responses can arrive in either order.
                        WeChatLoginUtil.uploadFreeAdInfo();
                        WeChatLoginUtil.searchWxLoginRecord(activity);

                        ToastUtil.getInstance().show(activity.getString(R.string.login_success));
                        activity.onLoginResult(true);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        LoadingDialogUtil.getInstance().dismiss(activity);
                        ToastUtil.getInstance().show(activity.getString(R.string.get_user_info_error));
                        activity.onLoginResult(false);
                    }

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Every outcome dismisses the loading dialog and reports false to the activity, so
                // its UI is not left waiting.
                ToastUtil.getInstance().show(activity.getString(R.string.auth_canceled));
                activity.onLoginResult(false);
                LoadingDialogUtil.getInstance().dismiss(activity);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.getInstance().show(activity.getString(R.string.auth_error));
                activity.onLoginResult(false);
                LoadingDialogUtil.getInstance().dismiss(activity);
            }
        });
    }

    /* 确认后退出微信登录 */
    public static <A extends Activity & LoginCallback> void showLogoutDialog(final @NonNull A activity) {
        DialogBuilder dialogBuilder = new DialogBuilder(activity);
        dialogBuilder.setButtonTexts(activity.getString(R.string.confirm), activity.getString(R.string.cancel));
        // Only the confirm button logs out; cancel just closes the dialog.
        dialogBuilder.showDialog(activity.getString(R.string.confirm_logout_wechat), alertDialog -> {
            alertDialog.cancel();
            logout(activity);
        }, alertDialog -> {
            alertDialog.cancel();
        });
    }

    public static void logout(LoginCallback callback) {
        logout(callback, false);
    }

    public static void logout(WeChatLoginUtil.LoginCallback callback, boolean expired) {
        // Clearing both the saved login and the sent flag makes a later login upload its ad-free
        // info again; the callback always receives true.
        AppSettings.getWxLoginMsg(false, "");
        AppSettings.getWxLoginMsgSend(false, false);
        if (expired) {
            ToastUtil.getInstance().show(AppContextManager.getLocalizedContext().getString(R.string.logout_success));
        } else {
            ToastUtil.getInstance().show(AppContextManager.getLocalizedContext().getString(R.string.logout_success));
        }
        callback.onLogout(true);
    }
}
