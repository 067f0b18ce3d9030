/*
 * Shows the outcome of a WeChat payment and confirms it with a payment server. onCreate and
 * onNewIntent hand each intent to the WeChat API, which calls onResp; a success reply switches to
 * a checking state and, three seconds later, posts the order id to the server, whose JSON "code"
 * picks one of four result screens. Each show method records payState and stateApplied, and
 * touches the views only once viewCreated is set, so a result that arrives before initView is
 * replayed by initView. payState then gates the close button, the back key and the action button.
 * A launch from settings resumes the check of a saved unfinished order.
 */
package com.brinono.androidcamera.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinono.androidcamera.BaseApp;
import com.brinono.androidcamera.R;
import com.brinono.androidcamera.ui.activity.UpGradeActivity;
import com.brinono.androidcamera.utils.net.OrderStateUtil;
import com.brinono.androidcamera.utils.other.FreeTimeManager;
import com.brinono.common.activity.BaseActivity;
import com.brinono.common.utils.other.LogUtil;
import com.brinono.common.utils.other.TimeFormatUtil;
import com.brinono.common.utils.view.ActivityStack;
import com.brinono.common.utils.view.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import manager.AdManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String TAG = "WXPayEntryActivity";
    /**
     * Intent extra set only by launchFromSettings; initView resumes a saved order only when it is
     * true.
     */
    private static final String EXTRA_START_FROM_SETTING = "startFromSetting";

    private IWXAPI wxApi;
    private TextView resultText, actionButton, descText;
    private ImageView resultImage;
    /**
     * Stays null until a show method runs; with null, close and back still finish the screen (null
     * is not CHECK_ING) and the action button does nothing.
     */
    private PayState payState;

    /**
     * viewCreated is set by initView after the view lookups, and stateApplied by every show
     * method; together they let a state decided before the views exist be drawn afterwards.
     */
    private boolean viewCreated, stateApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        wxApi = WXAPIFactory.createWXAPI(this, BaseApp.mPrivacy.getWECHAT_KEY());
        // Runs before initView, so onResp may fire while the view fields are still null; the show
        // methods then only record the state.
        wxApi.handleIntent(getIntent(), this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new launch.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: pay response
        if (baseResp.getType() == 5) {
            switch (baseResp.errCode) {
                case 0:
                    showChecking();
                    // The server is asked 3000 ms after the client reports success, with the
                    // Handler bound to the current thread's looper.
                    new Handler().postDelayed(this::queryOrderState, 3000);
                    break;
                case -2:
                    // User cancelled: clear the saved order
                    OrderStateUtil.getInstance().saveOrder(null);
                    // The screen closes without showing any result.
                    finish();
                    break;
                case -1:
                    showPayFailed();
                    ToastUtil.getInstance().show(getString(R.string.pay_error));
                    break;
                default:
                    showPayFailed();
                    break;
            }
        }
    }

    /**
     * Reads the order id from BaseApp.mWeiChatPayReq, so that field must be set; it is called
     * after a success reply, on a retry from CHECK_FAIL and when resuming a saved order.
     */
    private void queryOrderState() {
        RequestBody params = new FormBody.Builder()
                .add("orderId", BaseApp.mWeiChatPayReq.orderId)
                .build();
        Request request = new Request.Builder()
                .url("https://pay-server.example/wxpay/check_order")
                .post(params)
                .build();
        // The call is asynchronous on an OkHttp thread, so both callbacks hop back with
        // runOnUiThread before any show method touches the views.
        AdManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showCheckFailed());
            }

            @Override
            public void onResponse(Call call, Response response) {
                runOnUiThread(() -> {
                    try {
                        // The body is read and parsed here; a missing body, non-JSON text or no
                        // "code" key all land in the catch and show the check-failed screen.
                        String responseStr = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseStr);
                        int result = jsonObject.getInt("code");
                        // Only 1 counts as paid and only -2 as failed; any other code, for example
                        // {"code":0} or -1, shows check failed so the user can retry.
                        if (result == 1) {
                            showPaySuccess();
                        } else if (result == -2) {
                            showPayFailed();
                        } else if (result == -1) {
                            showCheckFailed();
                        } else {
                            showCheckFailed();
                        }
                    } catch (Exception e) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "query order state failed", e);
                        showCheckFailed();
                    }
                });
            }
        });
    }

    private void initView() {
        resultImage = findViewById(R.id.weiChat_payEntry_label);
        resultText = findViewById(R.id.weiChat_payEntry_result);
        descText = findViewById(R.id.weiChat_payEntry_desc);
        actionButton = findViewById(R.id.weiChat_payEntry_action);
        findViewById(R.id.weiChat_payEntry_close).setOnClickListener(this);
        actionButton.setOnClickListener(this);
        viewCreated = true;
        // Redraws a state that onResp recorded before the views existed.
        if (stateApplied) {
            if (payState == PayState.PAY_SUCCESS) {
                showPaySuccess();
            } else if (payState == PayState.PAY_FAIL) {
                showPayFailed();
            } else if (payState == PayState.CHECK_FAIL) {
                showCheckFailed();
            } else if (payState == PayState.CHECK_ING) {
                showChecking();
            }
        }
        // Both a saved unfinished order and the settings extra are needed; if the saved request
        // comes back null, the layout stays as inflated and no query runs.
        if (OrderStateUtil.getInstance().hasUnfinishedOrder()
                && getIntent().getBooleanExtra(EXTRA_START_FROM_SETTING, false)) {
            BaseApp.mWeiChatPayReq = OrderStateUtil.getInstance().getPayRequest();
            if (BaseApp.mWeiChatPayReq != null) {
                showChecking();
                queryOrderState();
            }
        }
    }

    /**
     * Starts this screen with the settings flag, so initView re-checks a pending order rather than
     * waiting for a WeChat reply.
     */
    public static void launchFromSettings(Context context) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(EXTRA_START_FROM_SETTING, true);
        context.startActivity(intent);
    }

    private void showPaySuccess() {
        // Forgets the saved order so a later launch from settings does not check it again.
        OrderStateUtil.getInstance().saveOrder(null);
        stateApplied = true;
        payState = PayState.PAY_SUCCESS;
        // Without views only the state is kept; initView calls this method again, and the payment
        // is credited then.
        if (viewCreated) {
            resultImage.setImageResource(R.drawable.pay_success);
            resultText.setText(getString(R.string.pay_success));
            descText.setText(getString(R.string.pay_success_desc));
            actionButton.setBackgroundResource(R.drawable.bg_pay);
            actionButton.setText(getString(R.string.go_back));
            // A check runs in CHECK_ING, where the action does nothing, so one paid order is
            // added once.
            long freeTime = FreeTimeManager.getInstance().addPayment(BaseApp.mWeiChatPayReq.payMoney);
            // Permanent free status wins; otherwise, while a free period is active, the added time
            // and the total remaining are appended; else the text is left as set.
            if (FreeTimeManager.getInstance().isForeverFree()) {
                descText.append(getString(R.string.forever_free_ad_desc));
            } else if (FreeTimeManager.getInstance().isFreeActive()) {
                descText.append(getString(R.string.free_ad_time_desc, TimeFormatUtil.formatDurationLocalized(freeTime, this)));
                descText.append(getString(R.string.total_free_ad_desc, FreeTimeManager.getInstance().getRemainingText()));
            }
            // Also closes the upgrade screen that led here.
            ActivityStack.getInstance().finishActivity(UpGradeActivity.class);
        }
    }

    private void showPayFailed() {
        OrderStateUtil.getInstance().saveOrder(null);
        stateApplied = true;
        payState = PayState.PAY_FAIL;
        if (viewCreated) {
            resultImage.setImageResource(R.drawable.pay_fail);
            resultText.setText(getString(R.string.pay_failed));
            descText.setText(getString(R.string.pay_failed_desc));
            actionButton.setBackgroundResource(R.drawable.bg_pay);
            // The action button now starts a new payment attempt.
            actionButton.setText(getString(R.string.re_pay));
        }
    }

    /**
     * Unlike the final states, the saved order is kept and only the result text changes, so an
     * interrupted check can be resumed from settings.
     */
    private void showChecking() {
        stateApplied = true;
        payState = PayState.CHECK_ING;
        if (viewCreated) {
            resultText.setText(getString(R.string.checking_order));
        }
    }

    /**
     * The saved order is kept so the retry button or a later settings launch can query it again.
     */
    private void showCheckFailed() {
        stateApplied = true;
        payState = PayState.CHECK_FAIL;
        if (viewCreated) {
            resultImage.setImageResource(R.drawable.pay_fail);
            resultText.setText(getString(R.string.order_check_failed));
            descText.setText(getString(R.string.order_check_failed_desc));
            actionButton.setBackgroundResource(R.drawable.bg_pay);
            actionButton.setText(getString(R.string.re_check));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.weiChat_payEntry_close:
                // Closing is blocked while a check is running.
                if (payState != PayState.CHECK_ING) {
                    finish();
                }
                break;
            case R.id.weiChat_payEntry_action:
                if (payState == PayState.PAY_SUCCESS) {
                    finish();
                } else if (payState == PayState.PAY_FAIL) {
                    // The same request is sent again and saved as the unfinished order; its result
                    // comes back through onNewIntent and onResp.
                    BaseApp.mWeiChatPay.sendReq(BaseApp.mWeiChatPayReq);
                    OrderStateUtil.getInstance().saveOrder(BaseApp.mWeiChatPayReq);
                } else if (payState == PayState.CHECK_FAIL) {
                    showChecking();
                    queryOrderState();
                } else if (payState == PayState.CHECK_ING) {

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a check is running; in every other state, including null, it
        // behaves normally.
        if (payState != PayState.CHECK_ING) {
            super.onBackPressed();
        }
    }
}
