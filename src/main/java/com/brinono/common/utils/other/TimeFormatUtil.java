/*
 * Formats timestamps and durations as text. Chinese or English patterns are chosen once, from the
 * default locale's language when the class loads. formatRelativeDay compares a timestamp with
 * cached starts of today, yesterday and the current year. These static fields are first computed
 * at class load, and they are computed again whenever today's formatted date no longer matches the
 * cached string. Every call shares the same static SimpleDateFormat instances.
 */
package com.brinono.common.utils.other;

import android.content.Context;

import com.brinono.common.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提供时间格式化的多个帮助函数
 */
public class TimeFormatUtil {
    private static final String TAG = "TimeUtil";

    /**
     * Fixed at class load, so a later change of locale does not switch the patterns or labels.
     */
    private static final boolean IS_CHINESE = Locale.getDefault().getLanguage().startsWith("zh");

    private static final SimpleDateFormat FULL_DATE_FORMAT =
            new SimpleDateFormat(IS_CHINESE ? "yyyy年MM月dd" : "MMM dd, yyyy", Locale.getDefault());

    private static final SimpleDateFormat MONTH_DAY_FORMAT =
            new SimpleDateFormat(IS_CHINESE ? "MM月dd" : "MMM dd", Locale.getDefault());

    private static final SimpleDateFormat DATE_TIME_FORMAT =
            new SimpleDateFormat(IS_CHINESE ? "yyyy年MM月dd HH:mm:ss" : "MMM dd, yyyy HH:mm:ss",
                    Locale.getDefault());

    private static final SimpleDateFormat MONTH_YEAR_FORMAT =
            new SimpleDateFormat(IS_CHINESE ? "yyyy年MM月" : "MMM yyyy", Locale.getDefault());
    // 以下为 formatRelativeDay 使用的今天、昨天及今年的起点，在类加载时计算，跨过午夜后重新计算
    private static String todayStr = formatWithPattern(System.currentTimeMillis(), FULL_DATE_FORMAT);
    /**
     * The formatted date has no time part, so parsing it back yields local midnight of today; if
     * parsing fails, parseMillis gives the current time instead.
     */
    private static long todayStartMillis = parseMillis(todayStr, FULL_DATE_FORMAT);
    /**
     * One day is 86,400,000 ms, and that product still fits in an int.
     */
    private static long yesterdayStartMillis = todayStartMillis - 1000 * 60 * 60 * 24;
    private static long yearStartMillis;

    static {
        // Moves the calendar to January 1, 00:00:00.000 of the current year in the default time
        // zone.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        yearStartMillis = cal.getTimeInMillis();
    }

    /**
     * 指定时间按本地化的日期加时间格式输出
     *
     * @param milliseconds 毫秒数
     */
    public static String formatDateTime(long milliseconds) {
        return formatWithPattern(milliseconds, DATE_TIME_FORMAT);
    }

    /**
     * 毫秒单位的指定时长格式化输出为:
     * "h:mm:ss"，小时为0时输出"00"
     *
     * @param milliseconds 毫秒数
     */
    public static String formatDuration(long milliseconds) {
        StringBuilder sb = new StringBuilder();
        // Example: 3,725,000 ms gives hour 1, minute 2 and second 5, so the result is "1:02:05";
        // 65,000 ms gives "00:01:05". A nonzero hour is not padded, so 10 hours starts "10:".
        long hour = milliseconds / (60 * 60 * 1000);
        if (hour == 0) {
            sb.append("00:");
        } else {
            sb.append(hour).append(":");
        }
        long minute = (milliseconds % (60 * 60 * 1000)) / (60 * 1000);
        if (minute == 0) {
            sb.append("00:");
        } else if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        long second = ((milliseconds % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
        if (second == 0) {
            sb.append("00");
        } else if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    /**
     * Uses fixed unit sizes of a 30-day month and a 360-day (8,640-hour) year, appends only the
     * units that are nonzero, and drops seconds. Example: 90,000,000 ms is 25 hours, which gives 1
     * day and 1 hour with 0 minutes. Anything under one minute gives an empty string.
     */
    public static String formatDurationLocalized(long milliseconds, Context context) {
        StringBuilder sb = new StringBuilder();

        long hour = milliseconds / (1000 * 60 * 60);
        long year = hour / (12 * 30 * 24);
        if (year != 0) {
            sb.append(context.getString(R.string.year_format, year));
        }

        long months = (hour % (12 * 30 * 24)) / (30 * 24);
        if (months != 0) {
            sb.append(context.getString(R.string.month_format, months));
        }

        long days = hour % (30 * 24) / (24);
        if (days != 0) {
            sb.append(context.getString(R.string.day_format, days));
        }

        hour %= 24;
        if (hour != 0) {
            sb.append(context.getString(R.string.hour_format, hour));
        }

        long minute = (milliseconds / (1000 * 60)) % 60;
        if (minute != 0) {
            sb.append(context.getString(R.string.minute_format, minute));
        }

        return sb.toString();
    }

    /**
     * 指定日期按相对今天的方式输出
     *
     * @param milliseconds 指定日期以1970年1月1日为基线的，单位毫秒的时长
     * @return 今天和昨天带上对应标记，今年内省略年份，更早的带上年份
     */
    public static String formatRelativeDay(long milliseconds) {
        // The date text changes once the day rolls over, and that triggers a new computation of
        // the cached day starts.
        String nowStr = formatWithPattern(System.currentTimeMillis(), FULL_DATE_FORMAT);
        if (!nowStr.equals(todayStr)) {
            todayStr = nowStr;
            todayStartMillis = parseMillis(todayStr, FULL_DATE_FORMAT);
            yesterdayStartMillis = todayStartMillis - 1000 * 60 * 60 * 24;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(todayStartMillis);
            // The year start is derived from today's midnight by moving to day 1 of the same year.
            cal.set(Calendar.DAY_OF_YEAR, 1);
            yearStartMillis = cal.getTimeInMillis();
        }
        // 今天
        if (milliseconds > todayStartMillis) {
            String dateStr = formatWithPattern(milliseconds, MONTH_DAY_FORMAT);
            // Removes the month's leading zero in the Chinese pattern, so "03月05" becomes "3月05";
            // English month names never start with "0".
            if (dateStr.startsWith("0")) {
                dateStr = dateStr.replaceFirst("0", "");
            }
            return dateStr + (IS_CHINESE ? "(今天)" : " (Today)");
        }

        // 昨天
        if (milliseconds > yesterdayStartMillis) {
            String dateStr;
            // On January 1, yesterday falls in the previous year, so the full date with its year
            // is used instead.
            if (milliseconds > yearStartMillis) { // 在今年内
                dateStr = formatWithPattern(milliseconds, MONTH_DAY_FORMAT);
                if (dateStr.startsWith("0")) {
                    dateStr = dateStr.replaceFirst("0", "");
                }
            } else {
                dateStr = formatWithPattern(milliseconds, FULL_DATE_FORMAT);
            }
            return dateStr + (IS_CHINESE ? "(昨天)" : " (Yesterday)");
        }

        // 本年内
        if (milliseconds > yearStartMillis) {
            String dateStr = formatWithPattern(milliseconds, MONTH_DAY_FORMAT);
            if (dateStr.startsWith("0")) {
                dateStr = dateStr.replaceFirst("0", "");
            }
            return dateStr;
        }

        // 更早
        return formatWithPattern(milliseconds, FULL_DATE_FORMAT);
    }

    /**
     * A missing file gives the fixed text "1970-01-01" rather than a localized date.
     */
    public static String formatFileModifiedDate(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            long modified = file.lastModified();
            return formatRelativeDay(modified);
        }
        return "1970-01-01";
    }

    /**
     * 指定时间按年月的格式输出
     *
     * @param milliseconds 毫秒数
     */
    public static String formatMonthYear(long milliseconds) {
        return formatWithPattern(milliseconds, MONTH_YEAR_FORMAT);
    }

    private static final String[] ZH_WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] EN_WEEKDAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public static String getWeekdayName(long milliseconds) {
        // The weekday is taken in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(milliseconds));

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weekdayNames = IS_CHINESE ? ZH_WEEKDAYS : EN_WEEKDAYS;
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Both arrays must stay Sunday-first to
        // match dayOfWeek - 1.
        if (dayOfWeek >= Calendar.SUNDAY && dayOfWeek <= Calendar.SATURDAY) {
            return weekdayNames[dayOfWeek - 1];
        }
        return "";
    }

    private static String formatWithPattern(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    private static long parseMillis(String dateStr, SimpleDateFormat dateFormat) {
        try {
            return dateFormat.parse(dateStr).getTime();
        } catch (ParseException tr) {
            LogUtil.getInstance().errorWithThrowable(TAG, "parse date failed", tr);
            // Falling back to the current time means the cached "today start" becomes now rather
            // than midnight.
            return System.currentTimeMillis();
        }
    }

}
