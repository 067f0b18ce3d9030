/*
 * Tests WeChatLoginUtil's login, logout and record restore through SettingActivity and
 * UpGradeActivity, against a LocalServer started with no data folder whose saved records
 * server.record returns. UMShareAPI.setProfile supplies the profile a login receives, and
 * saveRecord posts records the way another device would. Results are read from screen texts, from
 * the free end time in FreeTimeManager and from the server's record. Where only a network reply
 * marks completion, the tests wait for OkHttp's dispatcher to go idle.
 */
package com.brinono.androidcamera.utils.net;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.activity.SettingActivity;
import com.brinono.androidcamera.ui.activity.UpGradeActivity;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.utils.other.SignHelper;
import com.brinono.common.utils.other.AppSettings;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import manager.AdManager;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginUtilTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalServer.start(null);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop(server);
    }

    @Before
    public void setUp() {
        // Clears any saved order so order state from a previous test does not reach this one.
        OrderStateUtil.getInstance().saveOrder(null);
    }

    @After
    public void clearProfile() {
        // Removes the profile so a later login attempt starts without one.
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signIn(String unionId, String name) {
        Map<String, String> profile = new HashMap<>();
        // unionid and screen_name are the profile keys the login reads, and the name shows up in
        // the screen texts.
        profile.put("unionid", unionId);
        profile.put("screen_name", name);
        UMShareAPI.setProfile(SHARE_MEDIA.WEIXIN, profile);
    }

    /** A record another device saved, posted as the app posts it. */
    private static void saveRecord(String openId, String name, long endTime) throws Exception {
        String end = String.valueOf(endTime);
        // The sign covers openId, name and endTime in that order, as SignHelper computes it; the
        // reply must contain code 1 for the record to count as saved.
        FormBody body = new FormBody.Builder().add("openId", openId).add("name", name).add("endTime", end)
                .add("sign", SignHelper.sign(openId, name, end)).build();
        Request request = new Request.Builder().url("https://server.example/wxlogin/save_info").post(body).build();
        // Runs synchronously on AdManager's client, so the record exists before the test goes on.
        try (Response response = AdManager.getInstance().getOkHttpClient().newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"code\":1"));
        }
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_attention_right).performClick();
        // Idles so that work posted by the confirm click runs before the caller checks anything.
        idle();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsRowsLogInUploadTheTimeAndLogOutKeepingIt() throws Exception {
        // One hour from now, 3,600,000 ms, used as the local free end time.
        long end = System.currentTimeMillis() + 3600_000L;
        FreeTimeManager.getInstance().setFreeEndTime(end);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        View loginRow = activity.findViewById(R.id.login_wx_layout);
        loginRow.performClick();
        idle();
        // Before installWeChat, login fails with auth_error; after it, with no profile set, login
        // reports auth_canceled and stays logged out.
        assertEquals(activity.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        LocalServer.installWeChat();
        loginRow.performClick();
        idle();
        assertEquals(activity.getString(R.string.auth_canceled), ShadowToast.getTextOfLatestToast());
        assertFalse(WeChatLoginUtil.isWeChatLoggedIn());

        signIn("u-ann", "Ann");
        loginRow.performClick();
        idle();
        assertEquals(activity.getString(R.string.logged_in_as, "Ann") + activity.getString(R.string.tap_to_logout),
                text(activity, R.id.login_wx_btn_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.logout_wx_layout).getVisibility());
        // The upload runs in the background, so the test waits until the server holds the record
        // with the local end time.
        await(() -> server.record("u-ann") != null);
        assertEquals(end, server.record("u-ann").getLongValue("endTime"));

        activity.findViewById(R.id.logout_wx_layout).performClick();
        confirmDialog();
        // Logout through this row is delayed: the user is still logged in right after confirming
        // and is logged out once 2 s of looper time pass, with the free end time kept.
        assertTrue(WeChatLoginUtil.isWeChatLoggedIn());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(WeChatLoginUtil.isWeChatLoggedIn());
        assertEquals(end, FreeTimeManager.getInstance().getFreeEndTime());
        assertEquals(activity.getString(R.string.tap_to_login), text(activity, R.id.login_wx_btn_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.logout_wx_layout).getVisibility());

        // The profile is still set, so one click logs in again; a click on the login row while
        // logged in asks for confirmation and logs out with no 2 s wait.
        loginRow.performClick();
        idle();
        assertTrue(WeChatLoginUtil.isWeChatLoggedIn());
        loginRow.performClick();
        confirmDialog();
        assertFalse(WeChatLoginUtil.isWeChatLoggedIn());
    }

    @Test
    public void aLoginKeepsTheAccountsForeverTime() throws Exception {
        // The server holds -1, the forever time, which this test expects to win over the local one
        // hour.
        saveRecord("u-dee", "Dee", -1);
        FreeTimeManager.getInstance().setFreeEndTime(System.currentTimeMillis() + 3600_000L);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        LocalServer.installWeChat();
        signIn("u-dee", "Dee");
        activity.findViewById(R.id.login_wx_layout).performClick();
        Dispatcher dispatcher = AdManager.getInstance().getOkHttpClient().dispatcher();
        // The wait ends when the login message is marked sent and no request is running or queued,
        // so every follow-up call has finished.
        await(() -> AppSettings.getWxLoginMsgSend(true, false)
                && dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        // The local time becomes forever, and the shorter local time does not overwrite the
        // server's -1.
        assertTrue(FreeTimeManager.getInstance().isForeverFree());
        assertEquals(-1, server.record("u-dee").getLongValue("endTime"));
    }

    @Test
    public void upGradeScreenRestoresTheServerTimeAndLogsOut() throws Exception {
        // Five hours ahead, 18,000,000 ms, which is longer than the local 0 set below, so it gets
        // restored.
        long serverEnd = System.currentTimeMillis() + 5 * 3600_000L;
        saveRecord("u-bob", "Bob", serverEnd);
        AppSettings.getWxLoginMsg(false, "u-bob,,"); // a saved login with an empty nickname
        UpGradeActivity activity = Robolectric.setupActivity(UpGradeActivity.class);
        // A saved login with no name shows the plain login text rather than a logged-in one.
        assertEquals(activity.getString(R.string.login_wx), text(activity, R.id.weiChat_pay_login));

        // Clears the saved login and the free time so the click below performs a fresh login.
        AppSettings.getWxLoginMsg(false, "");
        FreeTimeManager.getInstance().setFreeEndTime(0);
        LocalServer.installWeChat();
        signIn("u-bob", "Bob");
        activity.findViewById(R.id.weiChat_pay_login).performClick();
        idle();
        assertEquals(activity.getString(R.string.logged_in_format, "Bob"), text(activity, R.id.weiChat_pay_login));
        // The restore arrives over the network after the screen text updates, so the test waits
        // for it.
        await(() -> FreeTimeManager.getInstance().getFreeEndTime() == serverEnd);

        activity.findViewById(R.id.weiChat_pay_login).performClick();
        confirmDialog();
        assertEquals(activity.getString(R.string.login_wx), text(activity, R.id.weiChat_pay_login));
        // Logging out on this screen keeps the restored time.
        assertEquals(serverEnd, FreeTimeManager.getInstance().getFreeEndTime());
    }

    @Test
    public void recordSearchRestoresOnlyALongerTimeAndKeepsForever() throws Exception {
        long serverEnd = System.currentTimeMillis() + 3600_000L;
        saveRecord("u-cid", "Cid", serverEnd);
        AppSettings.getWxLoginMsg(false, "u-cid,Cid,");
        Dispatcher dispatcher = AdManager.getInstance().getOkHttpClient().dispatcher();
        // A local -1 stays forever; a local time one hour past the server's stays because it is
        // longer; a local 0 takes the server's time.
        long[] locals = {-1, serverEnd + 3600_000L, 0};
        long[] expected = {-1, serverEnd + 3600_000L, serverEnd};
        for (int i = 0; i < locals.length; i++) {
            FreeTimeManager.getInstance().setFreeEndTime(locals[i]);
            // Searches with the saved login set above and a null callback, so completion is read
            // from the dispatcher going idle.
            WeChatLoginUtil.searchWxLoginRecord(null);
            await(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            assertEquals(expected[i], FreeTimeManager.getInstance().getFreeEndTime());
        }
    }
}
