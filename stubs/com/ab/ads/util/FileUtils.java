package com.ab.ads.util;

import java.io.File;

/** Stand-in for the ad SDK's file helper (not on any registry). */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
