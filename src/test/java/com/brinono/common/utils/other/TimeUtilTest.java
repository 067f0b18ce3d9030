/*
 * Checks that formatAccurateDate uses the 24-hour clock and shows 00:05 for five past midnight,
 * with the zero-padded pattern of the expected string.
 */
package com.brinono.common.utils.other;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {
    @Test
    public void accurateDateShowsTheFirstHourAfterMidnightAsZero() {
        // getInstance uses the default time zone and clear() zeroes the milliseconds, so the
        // millis passed in stand for exactly that local time.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 0, 5, 0);
        assertEquals("2024年03月05 00:05:00", TimeUtil.formatAccurateDate(c.getTimeInMillis()));
    }
}
