/*
 * Holds the description of one saved video as plain strings: name, length, creation time, a
 * separate video time and file path. Because it is Serializable, it can be passed whole, for
 * example in a Bundle or Intent extra. The setters store values exactly as given, with no parsing
 * or checks, so any text format is kept.
 */
package com.brinono.androidcamera.utils.screenrecorder;

import java.io.Serializable;

/**
 * 当前文件的描述对象类
 */
public class MediaFileInfo implements Serializable {
    private String mediaName;//视频名
    private String length;//视频时长
    private String createData;//视频创建时间
    private String videoTime;
    private String path;//视频路径


    public String getCreateData() {
        return createData;
    }

    public String getLength() {
        return length;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getPath() {
        return path;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setCreateData(String createData) {
        this.createData = createData;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }
}
