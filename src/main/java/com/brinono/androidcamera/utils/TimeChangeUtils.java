/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short Chinese labels that describe time relative to
 * the device clock and today's local midnight. Each label method parses the input and subtracts it
 * from now. It then picks a label by comparing that gap with how much of today, yesterday and the
 * day before has passed. Today's midnight comes from truncating the formatted current time and
 * parsing it again. Every method builds its own formatter, so no state is shared between calls. A
 * separate check reports whether the current time of day falls in a fixed window.
 */
package com.brinono.androidcamera.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeChangeUtils {

    public static String changeTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting to whole seconds drops the milliseconds before the string overload compares
        // the value with now.
        Date date = new Date(timestamp); // 此处时间单位为毫秒，要为秒则乘1000
        String strDate = sdf.format(date);
        return changeTime(strDate);
    }

    /*
     * N秒前, N分钟前, N小时前, 昨天 09:27, 前天 14:22, 当年(MM-dd), 更早(yyyy-MM-dd)
     */
    public static String changeTime(String time) {
        // The input must match this pattern, since the later substring offsets assume a year at
        // 0-4, a date at 0-10 and ":ss" as the last three characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());
        String toDayTime = format.substring(0, 10) + " 00:00:00";

        try {
            Date parse;
            // Today's midnight in milliseconds. nowTime - todayStartTime is how much of today has
            // passed, so a smaller dTime means the time falls today.
            long todayStartTime = sdf.parse(toDayTime).getTime();
            parse = sdf.parse(time);
            long beforeTime = parse.getTime();// 把需要判断的时间换算成毫秒
            // 得到当前时间
            Date nowDate = new Date();
            long nowTime = nowDate.getTime(); // 得到当前时间的毫秒数
            long dTime = nowTime - beforeTime;// 得到两者的毫秒数

            // A time equal to now or in the future skips every branch and returns the input string
            // unchanged.
            if (dTime > 0) {

                if (dTime < nowTime - todayStartTime) {
                    if (dTime < 60000) {
                        time = "" + dTime / 1000 + "秒前";
                    } else if (dTime < 3600000) {
                        // Integer division truncates, so a gap of 119 s (119000 ms) gives 1
                        // minute.
                        time = "" + (dTime / 1000) / 60 + "分钟前";
                    } else if (dTime < 86400000) {
                        // Hours are rounded half-up rather than truncated: a gap of 5400000 ms is
                        // 1.5 h and becomes "2小时前".
                        BigDecimal timeBigDecimal = new BigDecimal((double) dTime
                                / 1000 / 60 / 60);
                        BigDecimal setScale = timeBigDecimal.setScale(0,
                                BigDecimal.ROUND_HALF_UP);
                        time = setScale + "小时前";
                    }

                } else {
                    // nowTime - todayStartTime + 86400000 is the time elapsed since yesterday's
                    // midnight, assuming 24-hour days, so this range covers all of yesterday.
                    if (dTime < nowTime - todayStartTime + 86400000) {
                        // Index 10 is the space before the hour, and length-3 cuts off ":ss", so
                        // this appends " HH:mm".
                        time = "昨天" + " "
                                + time.substring(10, time.length() - 3);
                    } else if (dTime < nowTime - todayStartTime + 86400000 * 2) {
                        time = "前天" + " "
                                + time.substring(10, time.length() - 3);

                    } else {
                        // The year of now is compared with the year of the input: a match gives
                        // "MM-dd", otherwise "yyyy-MM-dd".
                        if (format.substring(0, 4).equals(
                                time.substring(0, 4))) {
                            time = time.substring(5, 10);
                        } else {

                            time = time.substring(0, 10);
                        }
                    }

                }
            }

        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the original string is returned.
            e.printStackTrace();
        }
        return time;

    }


    /*
     * N秒前, N分钟前, N小时前, 昨天 09:27, 前天 14:22, 本月(N天前), 当年(N个月前), 更早(MM-dd HH:mm)
     */
    public static String changeLetterTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());
        String toDayTime = format.substring(0, 10) + " 00:00:00";

        try {
            Date parse;
            long todayStartTime = sdf.parse(toDayTime).getTime();
            parse = sdf.parse(time);
            long beforeTime = parse.getTime();// 把需要判断的时间换算成毫秒
            // 得到当前时间
            Date nowDate = new Date();
            long nowTime = nowDate.getTime(); // 得到当前时间的毫秒数
            long dTime = nowTime - beforeTime;// 得到两者的毫秒数

            if (dTime > 0) {

                if (dTime < nowTime - todayStartTime) {
                    if (dTime < 60000) {
                        time = "" + dTime / 1000 + "秒前";
                    } else if (dTime < 3600000) {
                        time = "" + (dTime / 1000) / 60 + "分钟前";
                    } else if (dTime < 86400000) {
                        BigDecimal timeBigDecimal = new BigDecimal((double) dTime
                                / 1000 / 60 / 60);
                        BigDecimal setScale = timeBigDecimal.setScale(0,
                                BigDecimal.ROUND_HALF_UP);
                        time = setScale + "小时前";
                    }

                } else {
                    if (dTime < nowTime - todayStartTime + 86400000) {
                        time = "昨天" + " "
                                + time.substring(10, time.length() - 3);
                    } else if (dTime < nowTime - todayStartTime + 86400000 * 2) {
                        time = "前天" + " "
                                + time.substring(10, time.length() - 3);

                    } else if(format.substring(0,7).equals(
                            time.substring(0, 7))){
                        // The month prefixes are equal, so the day fields are subtracted directly:
                        // today the 20th and input the 15th gives "5天前".
                        int date = Integer.valueOf(format.substring(8, 10)) - Integer.valueOf(time.substring(8, 10));
                        time = date +"天前";
                    }else{
                        if (format.substring(0, 4).equals(
                                time.substring(0, 4))) {
                            // Only the month numbers are compared, so an input on the last day of
                            // the previous month, older than two days, still gives "1个月前".
                            int date =  Integer.valueOf(format.substring(5, 7))- Integer.valueOf(time.substring(5, 7));
                            time = date + "个月前";
                        } else {

                            // From index 5 up to length-3 leaves "MM-dd HH:mm" for inputs from an
                            // earlier year.
                            time = time.substring(5, time.length() - 3);
                        }
                    }

                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }

    /*
     * 今天 HH:mm, 昨天 HH:mm, 前天 HH:mm, 当年(MM-dd HH:mm), 更早(yyyy-MM-dd)
     */
    public static String changeLetterDetailTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());
        String toDayTime = format.substring(0, 10) + " 00:00:00";

        try {
            Date parse;
            long todayStartTime = sdf.parse(toDayTime).getTime();
            parse = sdf.parse(time);
            long beforeTime = parse.getTime();// 把需要判断的时间换算成毫秒
            // 得到当前时间
            Date nowDate = new Date();
            long nowTime = nowDate.getTime(); // 得到当前时间的毫秒数
            long dTime = nowTime - beforeTime;// 得到两者的毫秒数

            if (dTime > 0) {

                // Unlike the other methods, any time today is labelled with its clock time and not
                // with a gap size.
                if (dTime < nowTime - todayStartTime) {
                    // The last 8 characters are "HH:mm:ss", and dropping 3 leaves "HH:mm".
                    time = "今天" + " "
                            + time.substring(time.length() - 8, time.length() - 3);
                } else {
                    if (dTime < nowTime - todayStartTime + 86400000) {
                        time = "昨天" + " "
                                + time.substring(time.length() - 8, time.length() - 3);
                    } else if (dTime < nowTime - todayStartTime + 86400000 * 2) {
                        time = "前天" + " "
                                + time.substring(time.length() - 8, time.length() - 3);

                    } else {
                        if (format.substring(0, 4).equals(
                                time.substring(0, 4))) {
                            time = time.substring(5, time.length() - 3);
                        } else {

                            // Removing the last 9 characters, " HH:mm:ss", leaves "yyyy-MM-dd".
                            time = time.substring(0, time.length() - 9);
                        }
                    }

                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;

    }



    /**
     * Returns the current local time in the same pattern that the label methods parse.
     */
    public static String getCurrentTime() {
        // 获取当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());
        return format;

    }

    public static boolean judgeDisturb() {
        // If the midnight string fails to parse, this stays true.
        boolean result = true;
        long nowTime = new Date().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());
        // 时分秒改为00:00:00，并求的long值
        String toDayTime = format.substring(0, 10) + " 00:00:00";
        try {
            long todayTime = sdf.parse(toDayTime).getTime();

            // 计算今天已经过去的时间
            long passTime = nowTime - todayTime;

            // 判断当前是否处于 05:30 至 23:30 之间
            if (passTime >= 19800000L && passTime <= 84600000L) {
                result = true;
            } else {
                result = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
