/*
 * Declaration order matters because FilterResources indexes its name and colour arrays by ordinal,
 * so constants are added or moved only together with those arrays.
 */
package com.brinono.androidcamera.filter.helper;

/**
 * The filters the camera view can apply; NONE shows the plain camera picture.
 */
public enum FilterType {
    NONE,
    FAIRYTALE,
    SUNRISE,
    SUNSET,
    WHITECAT,
    BLACKCAT,
    SKINWHITEN,
    HEALTHY,
    SWEETS,
    ROMANCE,
    SAKURA,
    WARM,
    ANTIQUE,
    NOSTALGIA,
    CALM,
    LATTE,
    TENDER,
    COOL,
    EMERALD,
    EVERGREEN,
    INKWELL,
    EARLYBIRD,
    KEVIN,
    N1977,
    NASHVILLE,
    TOASTER2
}
