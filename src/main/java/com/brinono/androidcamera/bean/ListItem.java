/*
 * A mutable list row made of a position index, a display title and a selection flag that can be
 * toggled in place.
 */
package com.brinono.androidcamera.bean;

/**
 * 列表项数据类
 */
public class ListItem {
    /*索引*/
    private int index;
    /*名称*/
    private String title;
    /*是否选中*/
    private boolean selected;

    /**
     * Stores all three values exactly as given; nothing is validated, so the title may be null.
     */
    public ListItem(int index, String title, boolean selected) {
        this.index = index;
        this.title = title;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
