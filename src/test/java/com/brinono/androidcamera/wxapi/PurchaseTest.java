/*
 * Runs the WeChat purchase flow end to end against a local AppServer. UpGradeActivity creates an
 * order on the server, saves it through OrderStateUtil and starts the WeChat app with its prepay
 * id; WXPayEntryActivity receives the client's result, asks the server whether the order is paid,
 * and only then credits free time through FreeTimeManager and clears the saved order. The server
 * runs once for the whole class; setUp installs the WeChat stub, sets up pay again, and clears the
 * saved order and free end time so each test starts with no order and no free time. The settings
 * screen's recheck of a leftover order and the amount dialog's limits are covered as well.
 */
package com.brinono.androidcamera.wxapi;

import static com.brinono.androidcamera.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.LocalServer;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.bean.OrderPayReq;
import com.brinono.androidcamera.ui.activity.SettingActivity;
import com.brinono.androidcamera.ui.activity.UpGradeActivity;
import com.brinono.androidcamera.utils.net.OrderStateUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.androidcamera.widget.ChooseMoneyLayout;

import java.time.Duration;

import manager.AdManager;
import okhttp3.Dispatcher;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Shared by all tests; orders from earlier tests stay on it, but each test only looks at its
     * own order id.
     */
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
    public void setUp() throws Exception {
        LocalServer.installWeChat();
        BaseApp.initWeiChatPay();
        OrderStateUtil.getInstance().saveOrder(null);
        FreeTimeManager.getInstance().setFreeEndTime(0);
    }

    /** Picks 1 yuan on the purchase screen and pays; returns the order the app saved. */
    private OrderPayReq createOrder(UpGradeActivity activity) {
        // Tapping choose_money_one selects 1 yuan, which becomes payMoney 100 (hundredths); the
        // order is created over the network, so the helper waits until OrderStateUtil reports it
        // saved.
        ChooseMoneyLayout money = activity.findViewById(R.id.weiChat_pay_money_layout);
        money.findViewById(R.id.choose_money_one).performClick();
        activity.findViewById(R.id.weiChat_pay_start_pay).performClick();
        await(() -> OrderStateUtil.getInstance().hasUnfinishedOrder());
        return OrderStateUtil.getInstance().getPayRequest();
    }

    private static String text(WXPayEntryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payingCreditsTimeOnlyWhenTheServerSaysPaid() {
        UpGradeActivity upGrade = Robolectric.setupActivity(UpGradeActivity.class);
        OrderPayReq order = createOrder(upGrade);
        assertEquals(100, order.payMoney);
        assertEquals(100, server.orderAmount(order.orderId));
        // The app starts the WeChat package with the server's prepay id as an extra.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(order.prepayId, sent.getStringExtra("_wxapi_payreq_prepayid"));

        // A client result of 0 is not enough on its own: the activity shows checking_order and
        // asks the server, which has not marked the order paid, so the check fails, no time is
        // credited and the order stays saved for a later check.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, LocalServer.payResult(0)).setup().get();
        assertEquals(result.getString(R.string.checking_order), text(result, R.id.weiChat_payEntry_result));
        // Moves the main-looper clock 3 s on so delayed posts run, before waiting for the network
        // result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> text(result, R.id.weiChat_payEntry_result).equals(result.getString(R.string.order_check_failed)));
        assertEquals(0, FreeTimeManager.getInstance().getFreeEndTime());
        assertTrue(OrderStateUtil.getInstance().hasUnfinishedOrder());

        server.markPaid(order.orderId);
        long before = System.currentTimeMillis();
        // "Check again" twice: the second tap comes while the first check runs
        result.findViewById(R.id.weiChat_payEntry_action).performClick();
        result.findViewById(R.id.weiChat_payEntry_action).performClick();
        // The wait requires no calls left running on the app's OkHttp client, so a second check
        // still in flight cannot go unnoticed.
        Dispatcher network = AdManager.getInstance().getOkHttpClient().dispatcher();
        await(() -> network.runningCallsCount() == 0
                && text(result, R.id.weiChat_payEntry_result).equals(result.getString(R.string.pay_success)));
        shadowOf(Looper.getMainLooper()).idle();
        // 100 units at getFreeMillisPerUnit each, counted from before the retry; the 5 s slack
        // covers elapsed time, while crediting the order twice would give double and fail.
        long credited = FreeTimeManager.getInstance().getFreeEndTime() - before;
        long expected = 100 * FreeTimeManager.getInstance().getFreeMillisPerUnit();
        assertTrue(credited >= expected && credited < expected + 5000);
        assertFalse(OrderStateUtil.getInstance().hasUnfinishedOrder());
        // Success also finishes the purchase screen that started the payment.
        assertTrue(upGrade.isFinishing());
    }

    @Test
    public void cancelClearsTheOrderAndFailureOffersToPayAgain() {
        UpGradeActivity upGrade = Robolectric.setupActivity(UpGradeActivity.class);
        createOrder(upGrade);
        // A result of -2 finishes the result screen at once and clears the saved order without
        // asking the server.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, LocalServer.payResult(-2)).setup().get();
        assertTrue(cancelled.isFinishing());
        assertFalse(OrderStateUtil.getInstance().hasUnfinishedOrder());

        OrderPayReq order = createOrder(upGrade);
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, LocalServer.payResult(-1)).setup().get();
        // A result of -1 clears the order and relabels the button re_pay; tapping it makes the
        // same order id the pay request again, with no time credited.
        assertEquals(failed.getString(R.string.re_pay), text(failed, R.id.weiChat_payEntry_action));
        assertFalse(OrderStateUtil.getInstance().hasUnfinishedOrder());
        failed.findViewById(R.id.weiChat_payEntry_action).performClick();
        assertEquals(order.orderId, OrderStateUtil.getInstance().getPayRequest().orderId);
        assertEquals(0, FreeTimeManager.getInstance().getFreeEndTime());
    }

    @Test
    public void settingsRechecksAnUnfinishedOrderAndCreditsItsAmount() {
        UpGradeActivity upGrade = Robolectric.setupActivity(UpGradeActivity.class);
        OrderPayReq order = createOrder(upGrade);
        server.markPaid(order.orderId);
        // Clearing the in-memory request leaves only the saved order to recover from.
        BaseApp.mWeiChatPayReq = null; // the process was gone while WeChat was in front

        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // With an unfinished order, SettingActivity opens a dialog on start; its right button
        // starts WXPayEntryActivity with an intent for rechecking that order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_attention_right).performClick();
        Intent recheck = shadowOf(settings).getNextStartedActivity();
        long before = System.currentTimeMillis();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, recheck).setup().get();
        await(() -> text(result, R.id.weiChat_payEntry_result).equals(result.getString(R.string.pay_success)));
        long credited = FreeTimeManager.getInstance().getFreeEndTime() - before;
        // Only a lower bound here, since how much time passes before the credit is not fixed.
        assertTrue(credited >= 100 * FreeTimeManager.getInstance().getFreeMillisPerUnit());
        assertFalse(OrderStateUtil.getInstance().hasUnfinishedOrder());
    }

    @Test
    public void typedAmountMustBeWithinLimits() {
        UpGradeActivity upGrade = Robolectric.setupActivity(UpGradeActivity.class);
        ChooseMoneyLayout money = upGrade.findViewById(R.id.weiChat_pay_money_layout);
        // The default choice is 600 hundredths.
        assertEquals("600", money.getPayMoney());
        TextView other = money.findViewById(R.id.choose_money_other);
        // The "other" amount opens its dialog on a touch-up event, so a raw ACTION_UP is
        // dispatched instead of performClick.
        other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.choose_money_input);
        TextView sure = dialog.findViewById(R.id.choose_money_sure);
        // sure stays unclickable until the text is a number within the limits: 60 is refused, as
        // are empty text and a lone dot.
        assertFalse(sure.isClickable());
        input.setText("60");
        assertFalse(sure.isClickable());
        input.setText("");
        assertFalse(sure.isClickable());
        input.setText("5");
        // setText replaces the "5", so the field holds only ".".
        input.setText("."); // no number yet
        assertFalse(sure.isClickable());
        // 0.015 is accepted and cut to two decimals: the label shows 0.01 元 and getPayMoney
        // returns 1 hundredth.
        input.setText("0.015");
        assertTrue(sure.isClickable());
        sure.performClick();
        assertEquals("1", money.getPayMoney());
        assertEquals("0.01 元", other.getText().toString());
    }
}
