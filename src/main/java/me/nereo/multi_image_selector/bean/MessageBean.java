/*
 * Immutable pair. cover is typed Object, so a receiver must cast it and handle null.
 */
package me.nereo.multi_image_selector.bean;

/**
 * A result posted back to the UI thread: the file path and what was made from it (a video
 * cover bitmap, or null when none could be read).
 */
public class MessageBean {
    private final String path;
    private final Object cover;

    public MessageBean(String path, Object cover) {
        this.path = path;
        this.cover = cover;
    }

    public String getPath() {
        return path;
    }

    public Object getCover() {
        return cover;
    }
}
