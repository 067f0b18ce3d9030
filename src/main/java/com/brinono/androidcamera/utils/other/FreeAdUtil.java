package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.BaseApp;
import com.brinono.common.utils.other.TimeUtil;

/**
 * Tracks ad-free status as an end time in epoch ms (FREE_FOREVER, -1, means permanent) plus the
 * total paid in fen, both kept in BaseApp.mGlobalSp.
 */
public class FreeAdUtil {
    public static final int COST_PER_MONTH = 2; // 每多少人民币可以有1个月免广告
    public static final int COST_FOREVER_FREE = 20; // 每多少人民币可以一直免费
    private static FreeAdUtil S;
    private static final String FREE_END_TIME = "freeEndTime"; // 免广告的结束时间
    private static final String TOTAL_PAY = "totalPay"; // 历史支付总额（分）
    private static final char SHARE_FREE_HOUR = 3; // 分享一次免广告多少小时
    private static final int FREE_FOREVER = -1;
    /**
     * -2 means "not yet read from storage"; it cannot be -1, which is FREE_FOREVER.
     */
    private long mFreeEndTime = -2, mPayTotal = -2;

    // 在此时间点之前运行的用户直接永久免广告
    private void letUserFree() {
        if (isForeverFreeAd()) return;
        if (System.currentTimeMillis() < 1588773660000L) {
            mFreeEndTime = -1;
            BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
        }
    }

    private FreeAdUtil() {
        letUserFree();
    }

    public static FreeAdUtil s() {
        if (S == null) {
            synchronized (FreeAdUtil.class) {
                if (S == null) S = new FreeAdUtil();
            }
        }
        return S;
    }

    public String getFreeAdStr() {
        long freeEndTime = getFreeEndTime();
        if (freeEndTime == FREE_FOREVER) return "已永久免广告";
        long time = freeEndTime - System.currentTimeMillis();
        if (time < 0) time = 0;
        // Empty when expired or never set, since the stored default is 0.
        return time == 0 ? "" : ("剩余免广时长：" + TimeUtil.formatAccurateTime2(time));
    }

    private long getFreeEndTime() {
        if (mFreeEndTime == -2) mFreeEndTime = BaseApp.mGlobalSp.getLong(FREE_END_TIME, 0L);
        return mFreeEndTime;
    }

    private void getPayTotal() {
        if (mPayTotal == -2) mPayTotal = BaseApp.mGlobalSp.getLong(TOTAL_PAY, 0L);
    }

    public boolean isFreeAd() {
        long freeEndTime = getFreeEndTime();
        return freeEndTime == FREE_FOREVER || freeEndTime - System.currentTimeMillis() > 0;
    }

    public boolean isForeverFreeAd() {
        return getFreeEndTime() == FREE_FOREVER;
    }

    public int getCostPerMonth() {
        int cost = BaseApp.mConfigBean != null ? BaseApp.mConfigBean.getCost_per_month() : COST_PER_MONTH;
        // A non-positive config value falls back to the constant, so freeTimePerFen never divides
        // by zero.
        return cost <= 0 ? COST_PER_MONTH : cost;
    }

    public int getCostForeverFree() {
        int cost = BaseApp.mConfigBean != null ? BaseApp.mConfigBean.getCost_forever_free() : COST_FOREVER_FREE;
        return cost <= 0 ? COST_FOREVER_FREE : cost;
    }

    public long freeTimePerFen() { // 一分可以免多少毫秒的广告
        // Integer ms per fen: 2,592,000,000 ms (30 days) / 100 / 2 yuan = 12,960,000 ms, so 200
        // fen buys 30 days; remainders truncate.
        return 30L * 24 * 60 * 60 * 1000 / 100 / getCostPerMonth();
    }

    /**
     * Adds fen to the running total. Reaching getCostForeverFree() * 100 fen (2000 at the default)
     * switches to forever and returns 0. Otherwise returns the ms added, extending an unexpired
     * end time or counting from now.
     */
    public long newSuccessPay(long fen) {
        // Both loaders must run first so the -2 placeholders are replaced before any arithmetic.
        getFreeEndTime();
        getPayTotal();
        mPayTotal += fen;
        long freeTime = 0;
        // Already forever: the duration is returned but the end time stays -1.
        if (mFreeEndTime == FREE_FOREVER) freeTime = fen * freeTimePerFen();
        else if (mPayTotal >= getCostForeverFree() * 100) mFreeEndTime = FREE_FOREVER;
        else {
            freeTime = fen * freeTimePerFen();
            long now = System.currentTimeMillis();
            if (now < mFreeEndTime) mFreeEndTime += freeTime;
            else mFreeEndTime = now + freeTime;
        }
        BaseApp.mGlobalSp.edit().putLong(TOTAL_PAY, mPayTotal).apply();
        BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
        return freeTime;
    }

    public void newSuccessShare() {
        if (isFreeAd()) return;
        long now = System.currentTimeMillis();
        // 3 hours = 10,800,000 ms.
        if (now < mFreeEndTime) mFreeEndTime += SHARE_FREE_HOUR * 60 * 60 * 1000;
        else mFreeEndTime = now + SHARE_FREE_HOUR * 60 * 60 * 1000;
        BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
    }
}
