package com.brinono.common.utils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.brinono.androidcamera.R;
import com.brinono.common.utils.other.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeUtilsTest {

    @Test
    public void presetKeepsTheOwnColourAndTheCustomEntryShowsIt() {
        Context context = RuntimeEnvironment.getApplication();
        int black = context.getColor(R.color.black);
        int pink = context.getColor(R.color.pink);
        assertEquals(black, ThemeUtils.getThemeColor(context));
        assertFalse(ThemeUtils.hasCustomTheme());

        ThemeUtils.applyTheme(ThemeUtils.THEMES.length - 1, 0xFF123456);
        assertEquals(0xFF123456, ThemeUtils.getThemeColor(context));
        assertEquals(Color.argb(200, 0x12, 0x34, 0x56), ThemeUtils.getNavigationBarColor(context));

        ThemeUtils.applyTheme(1, -1);
        assertEquals(pink, ThemeUtils.getBackgroundColor(context));
        assertTrue(ThemeUtils.hasCustomTheme());
        assertEquals(0xFF123456, ThemeUtils.getCustomThemeColor(context));
    }

    @Test
    public void customChosenWithoutAColourOrAnUnknownIndexFallsBackToTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        int black = context.getColor(R.color.black);
        ThemeUtils.applyTheme(ThemeUtils.THEMES.length - 1, -1);
        assertEquals(black, ThemeUtils.getThemeColor(context));
        AppSettings.getThemeV2(false, 9);
        assertEquals(black, ThemeUtils.getThemeColor(context));
    }
}
