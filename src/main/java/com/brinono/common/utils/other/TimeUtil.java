/*
 * Turns epoch-millisecond values into Chinese-style date strings, weekday names and elapsed-time
 * texts, and also formats a file's modification time from its path. Most methods pass a value and
 * one of the shared formatter fields to timeFormat. The photo-date logic also caches three static
 * boundaries: local midnight today, midnight yesterday and January 1 of the current year.
 * formatPhotoDate(long) refreshes those boundaries whenever the formatted current day differs from
 * the cached one. The formatters and the cache are class-wide static state shared by every caller.
 */
package com.brinono.common.utils.other;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The patterns use the default time zone. Output of MONTH_DAY_FORMAT such as 03月07 has its
     * leading zero stripped later by formatPhotoDate.
     */
    private static final SimpleDateFormat FULL_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA);
    private static final SimpleDateFormat MONTH_DAY_FORMAT = new SimpleDateFormat("MM月dd", Locale.CHINA);
    private static final SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy年", Locale.CHINA);
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy年MM月dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

    private static String timeFormat(long time, SimpleDateFormat type) {
        return type.format(new Date(time));
    }

    /**
     * On a ParseException the stack trace is printed and the current time is returned, so a bad
     * string yields now instead of throwing.
     */
    private static long timeParse(String time, SimpleDateFormat type) {
        try {
            Date date = type.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Formatting and then parsing with a day-only pattern truncates to local midnight today. All
     * the boundaries below are computed at class load and again once the day has changed.
     */
    private static String currentDate = timeFormat(System.currentTimeMillis(), FULL_DATE_FORMAT);

    private static long currentDateMillis = timeParse(currentDate, FULL_DATE_FORMAT);

    /**
     * Subtracts a fixed 24 hours (86,400,000 ms) from today's midnight to get the start of
     * yesterday.
     */
    private static long lastDateMillis = currentDateMillis - 24 * 3600 * 1000;

    /**
     * The first five characters of the full-date string are the four-digit year plus its suffix,
     * which parse to local midnight on January 1 of the current year.
     */
    private static long currentYearMillis = timeParse(currentDate.substring(0, 5), YEAR_FORMAT);

    /**
     * 通过毫秒数，按需求格式化 （1.今天 MM月dd(今天)  2.昨天 MM月dd(昨天)，不在今年则 yyyy年MM月dd(昨天)
     * 3.今年的 MM月dd  4.今年之前的 yyyy年MM月dd）
     *
     * @param timeMillis 以毫秒为单位的时间
     */
    public static String formatPhotoDate(long timeMillis) {
        String today = timeFormat(System.currentTimeMillis(), FULL_DATE_FORMAT);
        // Compares formatted day strings rather than millis, so the cached boundaries are
        // recomputed only on the first call after the local date changes.
        if (!today.equals(currentDate)) {
            currentDate = today;
            currentDateMillis = timeParse(currentDate, FULL_DATE_FORMAT);
            lastDateMillis = currentDateMillis - 24 * 3600 * 1000;
            currentYearMillis = timeParse(currentDate.substring(0, 5), YEAR_FORMAT);
        }

        // The comparison is strict, so a time exactly at today's midnight falls into the yesterday
        // branch, and any future time is labelled as today.
        if (timeMillis > currentDateMillis) {
            String date = timeFormat(timeMillis, MONTH_DAY_FORMAT);
            // Only a leading month zero is removed, e.g. 03月07 becomes 3月07; a zero in the day
            // stays.
            if (date.startsWith("0")) {
                date = date.replaceFirst("0", "");
            }
            return date + "(今天)";
        } else {
            if (timeMillis > lastDateMillis) {
                String date;
                // Yesterday lies in the previous year only when today is January 1, and in that
                // case the full date including the year is used.
                if (timeMillis > currentYearMillis) {
                    date = timeFormat(timeMillis, MONTH_DAY_FORMAT);
                    if (date.startsWith("0")) {
                        date = date.replaceFirst("0", "");
                    }
                } else {
                    date = timeFormat(timeMillis, FULL_DATE_FORMAT);
                }
                return date + "(昨天)";
            } else {
                // For times before yesterday, dates from this year drop the year and earlier ones
                // keep it.
                if (timeMillis > currentYearMillis) {
                    String date = timeFormat(timeMillis, MONTH_DAY_FORMAT);
                    if (date.startsWith("0")) {
                        return date.replaceFirst("0", "");
                    } else {
                        return date;
                    }
                } else {
                    return timeFormat(timeMillis, FULL_DATE_FORMAT);
                }
            }
        }
    }

    /**
     * 通过毫秒数，返回是周几
     *
     * @param timeMillis 以毫秒为单位的时间
     */
    public static String getWeekNum(long timeMillis) {

        String weekName = "未知";
        // Calendar.getInstance uses the default time zone and locale, so the weekday follows the
        // local day of the device.
        final Calendar c = Calendar.getInstance();
        c.setTime(new Date(timeMillis));

        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                weekName = "周日";
                break;
            case Calendar.MONDAY:
                weekName = "周一";
                break;
            case Calendar.TUESDAY:
                weekName = "周二";
                break;
            case Calendar.WEDNESDAY:
                weekName = "周三";
                break;
            case Calendar.THURSDAY:
                weekName = "周四";
                break;
            case Calendar.FRIDAY:
                weekName = "周五";
                break;
            case Calendar.SATURDAY:
                weekName = "周六";
                break;

            default:
                break;
        }

        return weekName;
    }

    /**
     * 通过毫秒数，格式化为 yyyy年MM月
     *
     * @param timeMillis 以毫秒为单位的时间
     */
    public static String formatPhotoMonth(long timeMillis) {
        // Year and month only, with no day.
        return timeFormat(timeMillis, MONTH_YEAR_FORMAT);
    }

    /**
     * 通过文件路径，获取修改时间，按 formatPhotoDate(long) 的规则格式化；文件不存在时返回 1970-01-01
     *
     * @param path 文件路径
     */
    public static String formatPhotoDate(String path) {
        File file = new File(path);

        String time;
        if (file.exists()) {
            long photoTaken = file.lastModified();
            time = formatPhotoDate(photoTaken);
        } else {
            // A missing file yields this fixed string, which does not follow the formats produced
            // for existing files.
            time = "1970-01-01";
        }
        return time;
    }

    public static String formatAccurateDate(long timeMillis) {
        return timeFormat(timeMillis, DATE_TIME_FORMAT);
    }

    /**
     * 输入毫秒数，返回 以 时:分:秒 的形式表达的时间
     *
     * @param millis 单位毫秒
     */
    public static String formatAccurateTime(long millis) {
        StringBuilder time = new StringBuilder();
        // Hours are neither capped nor padded, while minutes and seconds always get two digits.
        // For example, 3,725,000 ms is 1 hour, 2 minutes and 5 seconds and prints 1:02:05.
        long hours = millis / (60 * 60 * 1000);
        if (hours == 0) {
            time.append("00:");
        } else {
            time.append(hours);
            time.append(":");
        }
        // Taking the remainder first keeps minutes, and later seconds, within 0 to 59.
        long minutes = (millis % (60 * 60 * 1000) / (60 * 1000));
        if (minutes == 0) {
            time.append("00:");
        } else {
            if (minutes < 10) {
                time.append("0");
                time.append(minutes);
                time.append(":");
            } else {
                time.append(minutes);
                time.append(":");
            }
        }
        long secondTime = (millis % (60 * 1000) / 1000);
        if (secondTime == 0) {
            time.append("00");
        } else {
            if (secondTime < 10) {
                time.append("0");
                time.append(secondTime);
            } else {
                time.append(secondTime);
            }
        }
        return time.toString();
    }

    /**
     * 把时间差转换为 年月日小时分钟的类型
     *
     * @param millis 毫秒数
     */
    public static String formatAccurateTime2(long millis) {
        StringBuilder time = new StringBuilder();
        // Everything is derived from whole hours, using a 360-day year (8,640 hours) and a 30-day
        // month (720 hours), and zero units are omitted. For example, 90,000,000 ms is 25 hours
        // and gives 1天1小时, and anything under one minute gives an empty string.
        long surplusHours = millis / (60 * 60 * 1000);
        long year = surplusHours / (24 * 12 * 30);
        if (year != 0) {
            time.append(year);
            time.append("年");
        }
        long month = surplusHours % (24 * 12 * 30) / (24 * 30);
        if (month != 0) {
            time.append(month);
            time.append("月");
        }
        long day = surplusHours % (24 * 30) / 24;
        if (day != 0) {
            time.append(day);
            time.append("天");
        }

        long hours = surplusHours % 24;
        if (hours != 0) {
            time.append(hours);
            time.append("小时");
        }
        // Minutes come straight from the millisecond value rather than the hour cascade, and
        // seconds are dropped.
        long minute = (millis / (60 * 1000)) % 60;
        if (minute != 0) {
            time.append(minute);
            time.append("分");
        }
        return time.toString();
    }

}
