package me.nereo.multi_image_selector.bean;

/**
 * A result posted back to the UI thread: the file path and what was made from it (a video
 * cover bitmap, or null when none could be read).
 */
public class MessageBean {
    private final String path;
    private final Object obj;

    public MessageBean(String path, Object obj) {
        this.path = path;
        this.obj = obj;
    }

    public String getPath() {
        return path;
    }

    public Object getObj() {
        return obj;
    }
}
