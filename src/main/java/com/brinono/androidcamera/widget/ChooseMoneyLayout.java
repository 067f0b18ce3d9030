/*
 * A radio group for picking a payment amount: five preset amounts in yuan plus an "other" option
 * whose amount is typed into a dialog. Touching "other" opens the dialog. A text watcher enables
 * the confirm button only for amounts between minMoney and maxMoney cents. Confirming formats the
 * text, stores the amount in payMoney as cents and checks "other". getPayMoney returns the checked
 * amount as a string of cents. getCheckBtn and selectAmount use the same 1 to 6 numbering for the
 * six buttons.
 */
package com.brinono.androidcamera.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.LogUtil;

import manager.AdManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 选择支付金额的控件
 */
public class ChooseMoneyLayout extends MyRadioGroup {

    private static final String TAG = "ChooseMoneyLayout";

    /**
     * Preset amounts in whole yuan, read from styled attributes, with defaults 1, 6, 10, 66 and
     * 100.
     */
    private int amountOne;
    private int amountSix;
    private int amountTen;
    private int amountSixSix;
    private int amountHundred;
    //最小支付金额
    private int minMoney = 1;
    //最大支付金额
    private int maxMoney = 5000;
    /**
     * The amount in cents as a decimal string. For presets it is recomputed by getPayMoney; for
     * "other" it is set by formatOtherAmount or setPayMoney.
     */
    private String payMoney;

    /**
     * Converts yuan to cents, so a preset of 66 becomes "6600".
     */
    private int centsPerYuan = 100;

    private AlertDialog inputDialog;
    private EditText moneyInput;
    private InputMethodManager inputMethodManager;
    private RadioButton otherButton;

    public ChooseMoneyLayout(Context c) {
        super(c);
        init(c, null);
    }

    public ChooseMoneyLayout(Context c, AttributeSet attrs) {
        super(c, attrs);
        init(c, attrs);
    }

    private void init(Context c, AttributeSet attrs) {
        // The dialog and its input field are built first, because the listeners attached below
        // refer to them.
        initDialog();
        inputMethodManager = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ChooseMoneyLayout);
        // The attribute indexes are positions in the styleable array; the second argument of each
        // call is the default used when that attribute is unset.
        amountOne = a.getInteger(1, 1);
        amountSix = a.getInteger(3, 6);
        amountTen = a.getInteger(4, 10);
        amountSixSix = a.getInteger(2, 66);
        amountHundred = a.getInteger(0, 100);
        a.recycle();
        LinearLayout one = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.choose_money_layout, null);
        ((RadioButton) one.findViewById(R.id.choose_money_one)).setText(amountOne + " 元");
        ((RadioButton) one.findViewById(R.id.choose_money_six)).setText(amountSix + " 元");
        ((RadioButton) one.findViewById(R.id.choose_money_ten)).setText(amountTen + " 元");
        // Index -1 appends the row, so the two inflated rows stack in order.
        addView(one, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout two = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.choose_money_layout2, null);
        ((RadioButton) two.findViewById(R.id.choose_money_six_six)).setText(amountSixSix + " 元");
        ((RadioButton) two.findViewById(R.id.choose_money_hundred)).setText(amountHundred + " 元");
        otherButton = (RadioButton) two.findViewById(R.id.choose_money_other);

        addView(two, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Returning true consumes every touch, so tapping never checks "other" directly; it
        // becomes checked only when the dialog is confirmed.
        otherButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Repeated taps while the dialog is open do nothing.
                    if (!inputDialog.isShowing()) {
                        inputDialog.show();
                        // The keyboard request is delayed 200 ms after the dialog is shown.
                        moneyInput.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                inputMethodManager.showSoftInput(moneyInput, InputMethodManager.SHOW_FORCED);
                            }
                        }, 200);
                        Window dialogWindow = inputDialog.getWindow();
                        if (dialogWindow != null) {
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            // The dialog takes 70% of the screen width; a 1080-pixel screen gives
                            // 756.
                            lp.width = (int) (AdManager.getInstance().getScreenWidth() * 0.7);
                            dialogWindow.setAttributes(lp);
                        }
                    }
                }
                return true;
            }
        });
        setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int id) {
                // Picking a preset puts back the generic "other" label and drops the typed amount
                // from the label.
                if (id != R.id.choose_money_other) {
                    otherButton.setText(getResources().getString(R.string.other_money));
                }
            }
        });
        //默认选择第二个
        checkButton((RadioButton) findViewById(R.id.choose_money_six));
    }

    private void initDialog() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.wei_chat_pay_choose_money_dialog, null);

        // The dialog is not cancelable, so it closes only through its cancel or confirm buttons.
        inputDialog = new AlertDialog.Builder(getContext(), R.style.transparent_dialog)
            .setView(dialogView).setCancelable(false).create();
        moneyInput = (EditText) dialogView.findViewById(R.id.choose_money_input);
        // The limits are held in cents and shown in yuan, so the defaults 1 and 5000 appear as
        // 0.01 and 50.
        moneyInput.setHint(String.format(getContext().getString(R.string.choose_money_hint),
            ((float) minMoney) / 100, ((float) maxMoney) / 100));
        final TextView sureButton = (TextView) dialogView.findViewById(R.id.choose_money_sure);
        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Empty text disables confirming.
                if (TextUtils.isEmpty(input)) {
                    sureButton.setTextColor(getResources().getColor(R.color.timeColor));
                    sureButton.setClickable(false);
                } else {
                    try {
                        // minMoney and maxMoney are in cents. With 1 and 5000, "0.5" gives 50 and
                        // is accepted, while "60" gives 6000 and is rejected. Unparsable text
                        // such as "." is rejected too.
                        double money = Double.valueOf(input) * 100;
                        if (money >= minMoney
                            && money <= maxMoney) {
                            sureButton.setTextColor(getResources().getColor(R.color.myGreen));
                            sureButton.setClickable(true);
                        } else {
                            sureButton.setTextColor(getResources().getColor(R.color.timeColor));
                            sureButton.setClickable(false);
                        }
                    } catch (Exception ex) {
                        LogUtil.getInstance().errorWithThrowable(TAG, "parse money failed", ex);
                        sureButton.setTextColor(getResources().getColor(R.color.timeColor));
                        sureButton.setClickable(false);
                    }
                }
            }
        });
        dialogView.findViewById(R.id.choose_money_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps the typed text in the field for the next opening.
                inputMethodManager.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
                inputDialog.cancel();
            }
        });
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read here before it is cleared below, so formatting must come
                // first. Checking "other" fires the change listener with the "other" id, which
                // leaves the new label alone.
                formatOtherAmount();
                checkButton(otherButton);
                moneyInput.setText("");
                inputMethodManager.hideSoftInputFromWindow(moneyInput.getWindowToken(), 0);
                inputDialog.cancel();
            }
        });
        // Confirming stays disabled until the text watcher finds a valid amount.
        sureButton.setClickable(false);
    }

    /**
     * Cuts the text to at most two decimals, so "1.239" becomes "1.23". It strips leading zeros
     * while the text starts with "00", so "005" becomes "05". A leading point gets a zero, so ".5"
     * becomes "0.5" and payMoney becomes "50".
     */
    private void formatOtherAmount() {
        String money = moneyInput.getText().toString().trim();
        if (money.contains(".")) {
            if (money.substring(money.indexOf(".") + 1).length() > 2) {//只能有两位小数
                money = money.substring(0, money.indexOf(".") + 3);
            }
        }
        while (money.indexOf("00") == 0) {
            money = money.substring(1);
        }
        if (money.indexOf(".") == 0) {
            money = "0" + money;
        }
        otherButton.setText(money + " 元");
        // Rounding instead of truncating keeps binary fractions exact in cents: 0.29 * 100 is
        // 28.999999999999996, which a plain cast would turn into 28 and rint turns into 29.
        payMoney = String.valueOf((int)Math.rint(Double.valueOf(money) * centsPerYuan));
    }

    /**
     * An unmatched id, including no selection, reports 2, the button checked by default.
     */
    public int getCheckBtn() {
        switch (getCheckedRadioButtonId()) {
            case R.id.choose_money_one:
                return 1;
            case R.id.choose_money_six:
                return 2;
            case R.id.choose_money_ten:
                return 3;
            case R.id.choose_money_six_six:
                return 4;
            case R.id.choose_money_hundred:
                return 5;
            case R.id.choose_money_other:
                return 6;
        }
        return 2;
    }

    /**
     * Preset amounts are recomputed from the current selection on every call. For "other" the last
     * stored payMoney is returned unchanged.
     */
    public String getPayMoney() {
        switch (getCheckedRadioButtonId()) {
            case R.id.choose_money_one:
                payMoney = String.valueOf(amountOne * centsPerYuan);
                break;
            case R.id.choose_money_six:
                payMoney = String.valueOf(amountSix * centsPerYuan);
                break;
            case R.id.choose_money_ten:
                payMoney = String.valueOf(amountTen * centsPerYuan);
                break;
            case R.id.choose_money_six_six:
                payMoney = String.valueOf(amountSixSix * centsPerYuan);
                break;
            case R.id.choose_money_hundred:
                payMoney = String.valueOf(amountHundred * centsPerYuan);
                break;
            default://此处其他值的时候不能随意添加，默认为用户手输，需要增加其他的方法，设置payMoney
                break;
        }
        return payMoney;
    }

    /**
     * The value is in cents. The hint is refreshed here; the text watcher reads the new limit on
     * its next check.
     */
    public void setMaxMoney(int maxMoney) {
        this.maxMoney = maxMoney;
        moneyInput.setHint(String.format(getContext().getString(R.string.choose_money_hint),
            ((float) minMoney) / 100, ((float) maxMoney) / 100));
    }

    /**
     * Sets the amount, in cents, that selectAmount(6) displays on the "other" button.
     */
    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void selectAmount(int which) {
        switch (which) {
            case 1:
                checkButton(((RadioButton) findViewById(R.id.choose_money_one)));
                break;
            case 2:
                checkButton(((RadioButton) findViewById(R.id.choose_money_six)));
                break;
            case 3:
                checkButton(((RadioButton) findViewById(R.id.choose_money_ten)));
                break;
            case 4:
                checkButton(((RadioButton) findViewById(R.id.choose_money_six_six)));
                break;
            case 5:
                checkButton(((RadioButton) findViewById(R.id.choose_money_hundred)));
                break;
            case 6:
                checkButton(((RadioButton) findViewById(R.id.choose_money_other)));
                // Compares the exact yuan value with the integer-divided one to see if the amount
                // has no cents. "600" gives 6.0 and 6, shown as "6 元"; "650" gives 6.5 and 6,
                // shown as "6.50 元".
                if (Double.valueOf(payMoney) / 100 == Integer.valueOf(payMoney) / 100) {
                    int intMoney = Integer.valueOf(payMoney) / 100;
                    otherButton.setText(intMoney + " 元");
                } else {
                    NumberFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                    double doublePayMoney = Double.valueOf(payMoney) / 100;
                    otherButton.setText(df.format(doublePayMoney) + " 元");
                }
                break;
            default:
                break;
        }
    }
}
