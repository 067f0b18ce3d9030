package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stands in for Umeng Social's UMImage (not on a public registry): a share thumbnail from a
 * drawable resource.
 */
public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * resId is ignored; the real class builds the image from it.
     */
    public UMImage(Context context, int resId) {
    }
}
