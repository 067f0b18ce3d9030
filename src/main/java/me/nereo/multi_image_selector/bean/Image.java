/*
 * Media of type IMAGE, and every other value passes straight to MediaBase.
 */
package me.nereo.multi_image_selector.bean;

/**
 * 图片媒体的媒体库原始数据
 */
public class Image extends MediaBase {

    public Image(String path, String name, long createTime) {
        super(path, name, createTime, MediaType.IMAGE);
    }
}
