/*
 * Holds one public, mutable path field, set in the constructor and read directly by
 * ImageGridAdapter when it loads the file.
 */
package com.brinono.androidcamera.bean;

import java.io.Serializable;

/**
 * 相册里的一张图片 (old album screens): its file path. Serializable, because the album screen
 * receives its images as a list extra.
 */
public class Image implements Serializable {
    public String path;

    public Image(String path) {
        this.path = path;
    }
}
