/*
 * Scales by the display density in both directions: dp2px multiplies and px2dp divides. Adding 0.5
 * before the int cast rounds the result, so 10 dp at density 2.625 is 26.25 + 0.5, giving 26.
 */
package com.brinono.common.utils.view;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density, rounding to the nearest pixel.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
