package analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

// 友盟自定义事件
public class UmengEventUtils {

    public static void sendUmentEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void sendUmentEventWithMessage(Context context, String eventId, String message) {
        MobclickAgent.onEvent(context, eventId, message);
    }
}
