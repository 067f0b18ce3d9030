/*
 * A MediaBase whose type is always fixed to VIDEO.
 */
package me.nereo.multi_image_selector.bean;

/**
 * 视频媒体的媒体库原始数据
 */
public class Video extends MediaBase {

    public Video(String path, String name, long createTime) {
        super(path, name, createTime, MediaType.VIDEO);
    }
}
