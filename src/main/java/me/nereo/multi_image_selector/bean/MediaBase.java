/*
 * Base data of every library item. The type is fixed at construction and the rest can be changed.
 * The date in seconds drives both the sort order and the day, month and weekday labels used to
 * group the grid.
 */
package me.nereo.multi_image_selector.bean;

import com.brinono.common.utils.other.TimeFormatUtil;

/**
 * One photo or video of the media library. createTime is MediaStore's DATE_MODIFIED, in seconds.
 * The natural order is newest first, so Collections.sort gives the order the gallery shows.
 */
public abstract class MediaBase implements Media, Comparable<MediaBase> {

    public enum MediaType {
        IMAGE, VIDEO
    }

    private String path;
    private String name;
    private long addDate;
    private final MediaType type;
    /**
     * Stays 0 until setMediaId is called.
     */
    private long mediaId;
    /**
     * Index of the grid row that shows this item, set when the list is grouped.
     */
    private int position;

    public MediaBase(String path, String name, long createTime, MediaType type) {
        this.path = path;
        this.name = name;
        this.addDate = createTime;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public MediaType getType() {
        return type;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Day label, relative to today ("3月05(今天)", "Mar 05 (Today)"); items of one day share it.
     */
    public String getDateStr() {
        // The date is turned from seconds to milliseconds here. addDate is a long, so the
        // multiplication by 1000 cannot overflow for real dates.
        return TimeFormatUtil.formatRelativeDay(addDate * 1000);
    }

    /**
     * Month label ("2024年03月", "Mar 2024"); items of one month share it.
     */
    public String getMonthStr() {
        return TimeFormatUtil.formatMonthYear(addDate * 1000);
    }

    public String getWeek() {
        // Weekday name of the same instant, also built from the seconds value times 1000.
        return TimeFormatUtil.getWeekdayName(addDate * 1000);
    }

    @Override
    public int compareTo(MediaBase o) {
        // Swapping the arguments puts the larger addDate first. Equal dates compare as 0, and
        // because Collections.sort is stable, such items keep their input order.
        return Long.compare(o.addDate, addDate);
    }
}
