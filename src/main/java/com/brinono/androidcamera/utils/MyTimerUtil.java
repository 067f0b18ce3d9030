package com.brinono.androidcamera.utils;

import java.util.Timer;
import java.util.TimerTask;

public class MyTimerUtil
{
    public interface OnChange
    {
        void onChange(int second);
    }

    // Reports the remaining seconds once per second, from second down to 0, then stops
    public static void createTimer(int second, final OnChange onChange)
    {
        if (second <= 0 || onChange == null) return;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            // Each timer counts down its own seconds.
            private int mTime = second;

            @Override
            public void run()
            {
                // Runs on the Timer thread, not the UI thread; the first call comes at once.
                onChange.onChange(mTime);
                if (mTime == 0)
                {
                    timer.cancel();
                }
                mTime--;
            }
        }, 0, 1000);
    }
}
