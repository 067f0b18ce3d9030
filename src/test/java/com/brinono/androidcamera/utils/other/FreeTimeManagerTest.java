/*
 * Checks how FreeTimeManager turns payments into free time, using the AdInfo config held by
 * AdManager: the rate per month, defaults when there is no config or its values are zero or below,
 * the threshold that makes free time permanent, and the three-hour speed-up window. Before each
 * test the private static S is cleared through reflection so getInstance builds a new manager, and
 * the AdInfo is set to null, so no state from an earlier test carries over. The month rate works
 * out to cost_per_month × 100 payment units.
 */
package com.brinono.androidcamera.utils.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import manager.AdManager;
import model.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeTimeManagerTest {
    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private FreeTimeManager manager;

    @Before
    public void freshManager() throws Exception {
        Field s = FreeTimeManager.class.getDeclaredField("S");
        s.setAccessible(true);
        s.set(null, null);
        manager = FreeTimeManager.getInstance();
        // With no AdInfo the defaults apply until config() stores one.
        AdManager.getInstance().setAdInfo(null);
    }

    private static void config(int costPerMonth, int costForever) {
        AdInfo info = new AdInfo();
        info.setCost_per_month(costPerMonth);
        info.setCost_forever_free(costForever);
        AdManager.getInstance().setAdInfo(info);
    }

    @Test
    public void paymentBuysTimeAtTheConfiguredRateAndExtendsIt() {
        config(5, 50);
        assertFalse(manager.isFreeActive());
        long before = System.currentTimeMillis();
        // At 5 per month, 500 units buy 30 days; the 250 below adds 15 days onto the existing end
        // time, giving 45 days, instead of counting from now.
        assertEquals(30 * DAY, manager.addPayment(500));
        assertTrue(manager.isFreeActive());
        // The 1000 ms delta allows for the clock moving between reading before and the payment.
        assertEquals(before + 30 * DAY, manager.getFreeEndTime(), 1000);
        manager.addPayment(250);
        assertEquals(before + 45 * DAY, manager.getFreeEndTime(), 1000);
    }

    @Test
    public void defaultsApplyWithoutConfigOrWithNonPositiveValues() {
        // With no config, a month costs 200 units, so each unit is worth 30 days / 200.
        assertEquals(30 * DAY / 200, manager.getFreeMillisPerUnit());
        config(0, 0);
        // Zero counts as not set, so the defaults 2 and 20 are reported; 2 per month matches the
        // 200 units per month above.
        assertEquals(2, manager.getCostPerMonth());
        assertEquals(20, manager.getForeverFreeCost());
    }

    @Test
    public void reachingTheForeverThresholdMakesItForeverAndStaysForever() {
        config(2, 20);
        // With a forever cost of 20, permanent free time takes 2000 units in total: 1500 is short
        // of it, and the next 500 reaches it, credits no timed period (returns 0) and sets the end
        // time to -1, which later payments leave alone.
        manager.addPayment(1500);
        assertFalse(manager.isForeverFree());
        assertEquals(0, manager.addPayment(500));
        assertTrue(manager.isForeverFree());
        assertEquals(-1, manager.getFreeEndTime());
        manager.addPayment(100);
        assertEquals(-1, manager.getFreeEndTime());
        assertTrue(manager.isFreeActive());
    }

    @Test
    public void foreverIsNotGrantedWhereTheConfigDoesNotOfferIt() {
        config(2, 0);
        // A zero forever cost in the config means permanent free time is not offered at all, even
        // though getForeverFreeCost reports the default 20 for zero; 5000 units then buy only
        // time.
        assertFalse(manager.isForeverFreeAvailable());
        manager.addPayment(5000);
        assertFalse(manager.isForeverFree());
        assertTrue(manager.isFreeActive());
    }

    @Test
    public void speedUpLastsThreeHoursAfterAMomentsShare() {
        assertFalse(manager.isSpeedAdActive());
        manager.startSpeedAd();
        assertTrue(manager.isSpeedAdActive());
        // the app reads System.currentTimeMillis(), which the host does not move: age the stored start
        long now = System.currentTimeMillis();
        // The start time lives under "speedAdStart" in AdManager's preferences: one minute inside
        // the three-hour window still counts as active, one minute past it does not.
        AdManager.getInstance().getPreferences().edit().putLong("speedAdStart", now - 3 * 3600_000L + 60_000).apply();
        assertTrue(manager.isSpeedAdActive());
        AdManager.getInstance().getPreferences().edit().putLong("speedAdStart", now - 3 * 3600_000L - 60_000).apply();
        assertFalse(manager.isSpeedAdActive());
    }
}
