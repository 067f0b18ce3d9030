/*
 * Thin static wrappers that forward a custom event, optionally with one string value, to Umeng's
 * MobclickAgent under the given event id.
 */
package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

// 友盟自定义事件
public class UmengEventUtils {

    public static void sendUmengEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void sendUmengEventWithMessage(Context context, String eventId, String message) {
        MobclickAgent.onEvent(context, eventId, message);
    }
}
