package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Umeng Social's UMShareAPI (not on a public registry): WeChat sign-in. There is no
 * WeChat account here, so a sign-in reports an error when WeChat is not installed and a cancel
 * otherwise, unless a test has set the profile WeChat would return with {@link #setProfile}; then
 * the sign-in completes and getPlatformInfo answers that profile. Results arrive on the main thread.
 */
public class UMShareAPI {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final int ACTION_AUTHORIZE = 0;
    public static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> PROFILES = new EnumMap<>(SHARE_MEDIA.class);

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Sets (or with null clears) the profile a sign-in on this platform returns; for tests. */
    public static void setProfile(SHARE_MEDIA platform, Map<String, String> profile) {
        synchronized (PROFILES) {
            if (profile == null) {
                PROFILES.remove(platform);
            } else {
                PROFILES.put(platform, new HashMap<>(profile));
            }
        }
    }

    static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_GET_PROFILE, listener);
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        Map<String, String> profile;
        synchronized (PROFILES) {
            profile = PROFILES.get(platform);
        }
        final Map<String, String> data = profile == null ? null : new HashMap<>(profile);
        final boolean installed = isWeChatInstalled(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (!installed) {
                listener.onError(platform, action, new Throwable("WeChat is not installed"));
            } else if (data == null) {
                listener.onCancel(platform, action);
            } else {
                listener.onComplete(platform, action, data);
            }
        });
    }
}
