/*
 * The multi-type adapter tells entries apart by getItemType, which returns the type fixed at
 * construction. Only itemData can be replaced later, while the date, month and weekday labels stay
 * as built.
 */
package me.nereo.multi_image_selector.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One entry of the grid: a date header (type 0, holding its whole group), a row of media (type 1)
 * or the blank at the end (type 2).
 */
public class RvDataBean implements MultiItemEntity {
    /**
     * Stored as passed, not copied, so edits to the caller's list show here.
     */
    private List<MediaBase> itemData;
    private final String dateStr;
    private final String monthStr;
    private final String week;
    /**
     * Any int is accepted, and only 0, 1 and 2 carry a meaning.
     */
    private final int itemType;

    public RvDataBean(List<MediaBase> itemData, String dateStr, String monthStr, String week, int itemType) {
        this.itemData = itemData;
        this.dateStr = dateStr;
        this.monthStr = monthStr;
        this.week = week;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<MediaBase> getItemData() {
        return itemData;
    }

    public void setItemData(List<MediaBase> itemData) {
        this.itemData = itemData;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getMonthStr() {
        return monthStr;
    }

    public String getWeek() {
        return week;
    }
}
