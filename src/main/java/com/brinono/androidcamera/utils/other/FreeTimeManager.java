/*
 * Turns payments in fen into ad-free time or a permanent pass, and starts a short splash-ad
 * speed-up after a share. Values are read lazily from BaseApp.mGlobalSp into fields and written
 * back on every change. Prices come from AdManager's ad info when present, otherwise from the
 * constants.
 */
package com.brinono.androidcamera.utils.other;

import com.brinono.androidcamera.BaseApp;
import com.brinono.common.utils.other.TimeUtil;

import manager.AdManager;

/**
 * Tracks ad-free status as an end time in epoch ms (FREE_FOREVER, -1, means permanent) plus the
 * total paid in fen, both kept in BaseApp.mGlobalSp.
 */
public class FreeTimeManager {
    public static final int COST_PER_MONTH = 2; // 每多少人民币可以有1个月免广告
    public static final int COST_FOREVER_FREE = 20; // 每多少人民币可以一直免费
    private static FreeTimeManager S;
    private static final String FREE_END_TIME = "freeEndTime"; // 免广告的结束时间
    private static final String TOTAL_PAY = "totalPay"; // 历史支付总额（分）
    private static final String SPEED_AD_START = "speedAdStart"; // 分享到朋友圈后开屏广告加速的开始时间
    private static final char SHARE_FREE_HOUR = 3; // 分享一次开屏广告加速多少小时
    private static final int FREE_FOREVER = -1;
    /**
     * -2 means "not yet read from storage"; it cannot be -1, which is FREE_FOREVER.
     */
    private long mFreeEndTime = -2, mPayTotal = -2;

    // 在此时间点之前运行的用户直接永久免广告
    private void letUserFree() {
        // isForeverFree also loads mFreeEndTime from storage, so the write below starts from the
        // cached value.
        if (isForeverFree()) return;
        if (System.currentTimeMillis() < 1588773660000L) {
            mFreeEndTime = -1;
            BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
        }
    }

    private FreeTimeManager() {
        letUserFree();
    }

    public static FreeTimeManager getInstance() {
        // The check is repeated inside the lock so two threads racing here build only one
        // instance.
        if (S == null) {
            synchronized (FreeTimeManager.class) {
                if (S == null) S = new FreeTimeManager();
            }
        }
        return S;
    }

    public String getRemainingText() {
        long freeEndTime = getFreeEndTime();
        if (freeEndTime == FREE_FOREVER) return "已永久免广告";
        long time = freeEndTime - System.currentTimeMillis();
        if (time < 0) time = 0;
        // Empty when expired or never set, since the stored default is 0.
        return time == 0 ? "" : ("剩余免广时长：" + TimeUtil.formatAccurateTime2(time));
    }

    public long getFreeEndTime() {
        // The value is loaded from storage once; it is 0 when never stored, which reads as
        // expired.
        if (mFreeEndTime == -2) mFreeEndTime = BaseApp.mGlobalSp.getLong(FREE_END_TIME, 0L);
        return mFreeEndTime;
    }

    public void setFreeEndTime(long freeEndTime) {
        // The value is cached and persisted together, so later getFreeEndTime calls skip storage.
        mFreeEndTime = freeEndTime;
        BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
    }

    private void getPayTotal() {
        // The total is loaded once and is 0 when nothing has been paid yet.
        if (mPayTotal == -2) mPayTotal = BaseApp.mGlobalSp.getLong(TOTAL_PAY, 0L);
    }

    public boolean isFreeActive() {
        long freeEndTime = getFreeEndTime();
        // With the stored default of 0 the current time is always later, so a fresh install shows
        // ads.
        return freeEndTime == FREE_FOREVER || freeEndTime - System.currentTimeMillis() > 0;
    }

    public boolean isForeverFree() {
        return getFreeEndTime() == FREE_FOREVER;
    }

    public int getCostPerMonth() {
        int cost = AdManager.getInstance().getAdInfo() != null ? AdManager.getInstance().getAdInfo().getCost_per_month() : COST_PER_MONTH;
        // A non-positive config value falls back to the constant, so getFreeMillisPerUnit never divides
        // by zero.
        return cost <= 0 ? COST_PER_MONTH : cost;
    }

    public int getForeverFreeCost() {
        // Same fallback as the monthly cost: a configured value of 0 or less means 20 yuan, which
        // is a 2000-fen threshold.
        int cost = AdManager.getInstance().getAdInfo() != null ? AdManager.getInstance().getAdInfo().getCost_forever_free() : COST_FOREVER_FREE;
        return cost <= 0 ? COST_FOREVER_FREE : cost;
    }

    // 没有配置时用默认值，配置了正数时才提供永久免广告
    public boolean isForeverFreeAvailable() {
        // When ad info is present with a cost of 0 or less, the permanent pass is not offered,
        // even though getForeverFreeCost then reports the default.
        return AdManager.getInstance().getAdInfo() == null || AdManager.getInstance().getAdInfo().getCost_forever_free() > 0;
    }

    public long getFreeMillisPerUnit() { // 一分可以免多少毫秒的广告
        // Integer ms per fen: 2,592,000,000 ms (30 days) / 100 / 2 yuan = 12,960,000 ms, so 200
        // fen buys 30 days; remainders truncate.
        return 30L * 24 * 60 * 60 * 1000 / 100 / getCostPerMonth();
    }

    /**
     * Adds fen to the running total. Reaching getForeverFreeCost() * 100 fen (2000 at the default)
     * switches to forever, where it is offered, and returns 0. Otherwise returns the ms added,
     * extending an unexpired end time or counting from now.
     */
    public long addPayment(long fen) {
        // Both loaders must run first so the -2 placeholders are replaced before any arithmetic.
        getFreeEndTime();
        getPayTotal();
        // The total accumulates across calls. At the defaults, nine payments of 200 fen each buy
        // 30 days; the tenth brings the total to 2000 and grants forever instead.
        mPayTotal += fen;
        long freeTime = 0;
        // Already forever: the duration is returned but the end time stays -1.
        if (mFreeEndTime == FREE_FOREVER) freeTime = fen * getFreeMillisPerUnit();
        else if (isForeverFreeAvailable() && mPayTotal >= getForeverFreeCost() * 100) mFreeEndTime = FREE_FOREVER;
        else {
            freeTime = fen * getFreeMillisPerUnit();
            long now = System.currentTimeMillis();
            // Unexpired time is extended: 200 fen adds 2,592,000,000 ms to the current end. An
            // expired or unset end starts from now.
            if (now < mFreeEndTime) mFreeEndTime += freeTime;
            else mFreeEndTime = now + freeTime;
        }
        // Both values are written on every path, including the switch to forever.
        BaseApp.mGlobalSp.edit().putLong(TOTAL_PAY, mPayTotal).apply();
        BaseApp.mGlobalSp.edit().putLong(FREE_END_TIME, mFreeEndTime).apply();
        return freeTime;
    }

    // 分享到朋友圈后，开屏广告在 SHARE_FREE_HOUR 小时内加速
    public void startSpeedAd() {
        // A new share overwrites any earlier one, so the window restarts from now.
        BaseApp.mGlobalSp.edit().putLong(SPEED_AD_START, System.currentTimeMillis()).apply();
    }

    public boolean isSpeedAdActive() {
        // The start is 0 when the user never shared, so the elapsed time far exceeds the window
        // and the speed-up is off.
        long start = BaseApp.mGlobalSp.getLong(SPEED_AD_START, 0L);
        // 3 hours = 10,800,000 ms.
        return System.currentTimeMillis() - start < SHARE_FREE_HOUR * 60 * 60 * 1000;
    }
}
