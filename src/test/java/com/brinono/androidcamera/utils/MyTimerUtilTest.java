/*
 * Starts two MyTimerUtil countdowns at once and checks that each reports its own seconds, 1 then
 * 0, into its own thread-safe list, because the ticks may arrive on another thread.
 */
package com.brinono.androidcamera.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class MyTimerUtilTest {
    @Test
    public void twoTimersAtOnceEachCountTheirOwnSecondsDownToZero() throws InterruptedException {
        List<Integer> first = new CopyOnWriteArrayList<>();
        List<Integer> second = new CopyOnWriteArrayList<>();
        MyTimerUtil.createTimer(1, first::add);
        MyTimerUtil.createTimer(1, second::add);
        Thread.sleep(1500); // the timers run on the wall clock
        assertEquals(Arrays.asList(1, 0), first);
        assertEquals(Arrays.asList(1, 0), second);
    }
}
