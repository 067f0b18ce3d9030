/*
 * Builds Universal-Image-Loader display options on request. The shared instance holds no state, so
 * each call returns a fresh options object.
 */
package com.brinono.androidcamera.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal-Image-Loader: a placeholder while loading and on failure, cached
 * in memory and on disk.
 */
public class ImageLoaderHelper {
    private static final ImageLoaderHelper instance = new ImageLoaderHelper();

    private ImageLoaderHelper() {}

    public static ImageLoaderHelper getInstance() {
        return instance;
    }

    /**
     * failRes is shown both for an empty URI and for a failed load; loadingRes is shown only while
     * loading.
     */
    public DisplayImageOptions getDisplayImageOptions(int loadingRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
