/*
 * Static lookup tables keyed by FilterType ordinal. NAMES and COLORS each hold one entry per
 * filter, in the enum's declaration order, and every filter shares one thumbnail drawable. The
 * arrays must match FilterType in length and order: a new or moved constant would give the wrong
 * name or colour, or an index past the end.
 */
package com.brinono.androidcamera.filter.helper;

import com.brinono.androidcamera.R;

/**
 * The thumbnail, name and colour shown for each filter in the filter strip, indexed by
 * FilterType ordinal.
 */
public class FilterResources {

    /**
     * Entry i names the filter with ordinal i; for example, index 0 is filter_none for NONE and
     * index 25 is filter_toaster2 for TOASTER2.
     */
    private static final int[] NAMES = {
            R.string.filter_none,
            R.string.filter_fairytale,
            R.string.filter_sunrise,
            R.string.filter_sunset,
            R.string.filter_whitecat,
            R.string.filter_blackcat,
            R.string.filter_skinwhiten,
            R.string.filter_healthy,
            R.string.filter_sweets,
            R.string.filter_romance,
            R.string.filter_sakura,
            R.string.filter_warm,
            R.string.filter_antique,
            R.string.filter_nostalgia,
            R.string.filter_calm,
            R.string.filter_latte,
            R.string.filter_tender,
            R.string.filter_cool,
            R.string.filter_emerald,
            R.string.filter_evergreen,
            R.string.filter_inkwell,
            R.string.filter_earlybird,
            R.string.filter_kevin,
            R.string.filter_n1977,
            R.string.filter_nashville,
            R.string.filter_toaster2,
    };

    /**
     * Runs parallel to NAMES with the same 26 entries in the same order.
     */
    private static final int[] COLORS = {
            R.color.filter_none,
            R.color.filter_fairytale,
            R.color.filter_sunrise,
            R.color.filter_sunset,
            R.color.filter_whitecat,
            R.color.filter_blackcat,
            R.color.filter_skinwhiten,
            R.color.filter_healthy,
            R.color.filter_sweets,
            R.color.filter_romance,
            R.color.filter_sakura,
            R.color.filter_warm,
            R.color.filter_antique,
            R.color.filter_nostalgia,
            R.color.filter_calm,
            R.color.filter_latte,
            R.color.filter_tender,
            R.color.filter_cool,
            R.color.filter_emerald,
            R.color.filter_evergreen,
            R.color.filter_inkwell,
            R.color.filter_earlybird,
            R.color.filter_kevin,
            R.color.filter_n1977,
            R.color.filter_nashville,
            R.color.filter_toaster2,
    };

    /**
     * The private constructor leaves only the static lookups.
     */
    private FilterResources() {
    }

    public static int getImageResId(FilterType type) {
        // The type argument is not read, so every filter gets filter_thumb.
        return R.drawable.filter_thumb;
    }

    public static int getNameResId(FilterType type) {
        // TOASTER2 has ordinal 25, the last index of the 26-entry array, so one more enum constant
        // without a new entry would throw here.
        return NAMES[type.ordinal()];
    }

    public static int getColorResId(FilterType type) {
        return COLORS[type.ordinal()];
    }
}
