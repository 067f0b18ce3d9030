/*
 * Keeps at most one unfinished payment order, stored as JSON under ORDER_ID_KEY in AdManager's
 * preferences. The stored order is read once, when the single instance is created; after that the
 * in-memory copy is what answers queries, and saveOrder updates the memory copy and storage
 * together.
 */
package com.brinono.androidcamera.utils.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brinono.androidcamera.bean.OrderPayReq;
import com.brinono.androidcamera.bean.PayOrder;
import com.brinono.common.utils.other.LogUtil;

import manager.AdManager;

public class OrderStateUtil {

    private static final String TAG = "OrderStateUtil";

    public static final String ORDER_ID_KEY = "notFinishOrderId";

    private static OrderStateUtil instance;

    private PayOrder order = null;

    /**
     * An absent or empty entry, or one that fails to parse, leaves order null, so no unfinished
     * order is reported.
     */
    private OrderStateUtil() {
        String orderStr = AdManager.getInstance().getPreferences().getString(ORDER_ID_KEY, "");
        if (!TextUtils.isEmpty(orderStr)) {
            try {
                order = JSON.parseObject(orderStr, PayOrder.class);
            } catch (Exception e) {
                LogUtil.getInstance().errorWithThrowable(TAG, "parse order bean failed", e);
            }
        }
    }

    public static OrderStateUtil getInstance() {
        if (null == instance) {
            synchronized (OrderStateUtil.class) {
                if (null == instance) {
                    instance = new OrderStateUtil();
                }
            }
        }
        return instance;
    }

    public OrderPayReq getPayRequest() {
        if (null == order) {
            return null;
        }
        return PayOrder.createPayReq(order);
    }

    public boolean hasUnfinishedOrder() {
        return order != null;
    }

    /**
     * Passing null clears the order by writing an empty string, which the constructor treats as
     * having no order.
     */
    public void saveOrder(OrderPayReq orderPayReq) {
        String order_ID_val = "";
        if (orderPayReq == null) {
            order = null;
        } else {
            order = PayOrder.createPayBean(orderPayReq);
            order_ID_val = JSON.toJSONString(order);
        }
        AdManager.getInstance().getPreferences().edit().putString(ORDER_ID_KEY, order_ID_val).apply();
    }

}
