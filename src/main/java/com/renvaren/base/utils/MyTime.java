/*
 * Converts between millisecond times, int second times and formatted date strings, and builds
 * relative "time ago" and interval texts. Most methods route through getLongToDate for formatting
 * and getDateToLong for parsing, where a null format means defaultDateFormat, and the int variants
 * multiply or divide by 1000. Parse failures fall back to the current time instead of throwing.
 * Each SimpleDateFormat is built without a zone or locale, so results follow the device defaults.
 */
package com.renvaren.base.utils;

import android.annotation.SuppressLint;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyTime {
    /**
     * 默认时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static final String defaultDateFormat  = "yyyy-MM-dd HH:mm:ss";

    /**
     * 发表多长时间
     * <p>
     * 将long的时间 距离现在算起，时间相差大于12小时按照format时间格式，否则距离多久来算
     *
     * @param longTime
     * @return
     */
    public static String getLongToDateAndDistanceNow(String format, long longTime) {
        // Thresholds are 43200000 ms = 12 h, 60000 ms = 1 min and 3600000 ms = 1 h, and the
        // division truncates. For example, 90 minutes ago is 5400000 ms, which is at least one
        // hour, and 5400000 / 3600000 = 1 gives "1小时前". A time in the future makes isTime negative
        // and so returns "刚刚".
        String time = "";
        long nowTime = System.currentTimeMillis();
        long isTime = nowTime - longTime;
        if (isTime < 43200000) {//12小时内
            if (isTime < 60000) {
                return "刚刚";
            } else if (isTime < 3600000) {
                isTime = isTime / 60000;
                time = isTime + "分钟前";
            } else {
                isTime = isTime / 3600000;
                time = isTime + "小时前";
            }
        } else {
            if (null == format) {
                format = defaultDateFormat;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = new Date(longTime);// 类型转换
            time = sdf.format(date);
        }
        return time;
    }

    public static String getLongToDateAndDistanceNow(long longTime) {
        return getLongToDateAndDistanceNow(null, longTime);
    }

    /**
     * 发表多长时间
     * <p>
     * 将int的时间 距离现在算起，时间相差大于12小时按照format时间格式，否则距离多久来算
     *
     * @param intTime
     * @return
     */
    public static String getIntToDateAndDistanceNow(String format, int intTime) {
        // The int is widened to long before multiplying, so large second counts such as 2000000000
        // do not overflow int arithmetic.
        return getLongToDateAndDistanceNow(format, ((long) intTime) * 1000);
    }

    public static String getIntToDateAndDistanceNow(int intTime) {
        return getLongToDateAndDistanceNow(null, ((long) intTime) * 1000);
    }

    /**
     * 将long的时间正常转换格式
     *
     * @param longTime
     * @return
     */
    public static String getLongToDate(String format, long longTime) {
        String time = "";
        if (null == format) {
            format = defaultDateFormat;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(longTime);// 类型转换
        time = sdf.format(date);
        return time;
    }

    public static String getLongToDate(long longTime) {
        return getLongToDate(null, longTime);
    }

    /**
     * 将int的时间秒转换正常转换格式
     *
     * @param intTime
     * @return
     */
    public static String getIntToDate(String format, int intTime) {
        return getLongToDate(format, ((long) intTime) * 1000);
    }

    public static String getIntToDate(int intTime) {
        return getLongToDate(null, ((long) intTime) * 1000);
    }

    /**
     * 将时间格式的字符串 转换会long格式 ，时间格式由format指定，默认yyyy-MM-dd HH:mm:ss，解析失败返回当前时间
     *
     * @param timeStr
     * @return
     */
    public static long getDateToLong(String format, String timeStr) {
        SimpleDateFormat fa;
        if (null == format) {
            format = defaultDateFormat;
        }
        // A null timeStr, an invalid pattern and non-matching text all throw inside this try and
        // end in the current-time fallback, so callers cannot tell a failure from "now".
        // DateFormat.parse stops at the end of the match, so trailing extra text is ignored.
        try {
            fa = new SimpleDateFormat(format);
            Date d = fa.parse(timeStr);
            return d.getTime();
        } catch (Exception e) {
        }
        return System.currentTimeMillis();
    }

    public static long getDateToLong(String timeStr) {
        return getDateToLong(null, timeStr);
    }

    /**
     * 将时间格式的字符串 转换会int格式（秒） ，时间格式由format指定，默认yyyy-MM-dd HH:mm:ss
     *
     * @param timeStr
     * @return
     */
    public static int getDateToInt(String format, String timeStr) {
        // Milliseconds are truncated to whole seconds, and the cast to int only holds values up to
        // 2147483647 seconds.
        return (int) (getDateToLong(format, timeStr) / 1000);
    }

    public static int getDateToInt(String timeStr) {
        return getDateToInt(null, timeStr);
    }

    /**
     * 获取文件的最后修改时间
     *
     * @param f
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("deprecation")
    public static String getFileTimeByLastModified(File f, String format) {
        long lastModified = f.lastModified();
        return getLongToDate(format, lastModified);
    }

    public static String getFileTimeByLastModified(File f) {
        return getFileTimeByLastModified(f, null);
    }

    /**
     * 获取当前时间的sting格式
     *
     * @param format 时间格式
     * @return
     */
    public static String getFormatNowTime(String format) {
        return getLongToDate(format, System.currentTimeMillis());
    }

    public static String getFormatNowTime() {
        return getFormatNowTime(null);
    }

    /**
     * 返回当前日期的起始时间
     *
     * @return
     */
    public static long getNowDayTime() {
        long currentTime = System.currentTimeMillis();
        return getNowDayTime(currentTime);
    }

    /**
     * 返回时间日期的起始时间
     *
     * @param millSec
     * @return
     */
    public static long getNowDayTime(long millSec) {
        // Formatting to yyyy-MM-dd and parsing back drops the time of day, so 14:20 on some day
        // maps to 00:00 of that same day in the default zone.
        return getDateToLong("yyyy-MM-dd", getLongToDate("yyyy-MM-dd", millSec));
    }

    /**
     * 当前日期的起始时间
     *
     * @return
     */
    public static int getMysqlNowDayTime() {
        return (int) (getNowDayTime() / (long) 1000);
    }

    /**
     * Mysql得到当前的Int时间 秒
     *
     * @return
     */
    public static int getMysqlIntTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Mysql得到当前的Int时间 秒
     *
     * @return
     */
    public static String getMysqlIntTime2() {
        return System.currentTimeMillis() / 1000 + "";
    }

    /**
     * Mysql服务器得到表的主键值，取int值，
     * 取当前毫秒时间字符串第2到11位，共9位数。 例"238996661"
     */
    public static int getMysqlIntToPrimaryKey() {
        // Of the 13-digit millisecond string, characters 2 to 10 are kept, dropping two leading
        // and two trailing digits. Any two calls in the same 100 ms window therefore return the
        // same number, and nine digits always fit in an int.
        String longTimeStr = System.currentTimeMillis() + "";
        return Integer.parseInt(longTimeStr.substring(2, 11));
    }

    public static String getMysqlIntToPrimaryKey2() {
        String longTimeStr = System.currentTimeMillis() + "";
        return longTimeStr.substring(2, 11);
    }

    /**
     * Mysql服务器得到表的主键值，取long值
     */
    public static long getMysqlLongToPrimaryKey() {
        return System.currentTimeMillis();
    }

    public static String getMysqlLongToPrimaryKey2() {
        return System.currentTimeMillis() + "";
    }


    /**
     * 将时间格式的字符串 转换会特定格式 的字符串
     *
     * @param format
     * @param srcFormat
     * @param timeStr
     * @return
     */
    public static String getDataToDate(String format, String srcFormat, String timeStr) {
        // Parses with srcFormat, then formats with format; unparseable text yields the current
        // time in the target format.
        long time = getDateToLong(srcFormat, timeStr);
        return getLongToDate(format, time);
    }

    public static String resetDate(String format, String timeStr) {
        // Round-trips through one pattern. SimpleDateFormat is lenient by default, so out-of-range
        // fields roll over, for example month 13 becoming January of the next year.
        return getDataToDate(format, format, timeStr);
    }

    public static int getAgeByYear(int year) {
        // Date.getYear counts from 1900, hence the + 1900. Any result below 0 or at 299 or above
        // is reported as 0.
        int age = new Date().getYear() + 1900 - year;
        if (age < 0 || age >= 300)
            age = 0;
        return age;
    }

    public static int getAgeByYear(String stryear) {
        int year;
        // Unparseable text becomes year 0, whose age exceeds 299, so getAgeByYear returns 0 for
        // it.
        try {
            year = Integer.parseInt(stryear);
        } catch (Exception e) {
            year = 0;
        }
        return getAgeByYear(year);
    }

    public static int getYearByAge(int age) {
        return new Date().getYear() + 1900 - age;
    }

    public static int getYearByAge(String strAge) {
        int age;
        try {
            age = Integer.parseInt(strAge);
        } catch (Exception e) {
            // Unlike getAgeByYear(String), a parse failure returns 0 directly instead of passing 0
            // on.
            return 0;
        }
        return getYearByAge(age);
    }

    //闰年的条件（闰年的都是使用366天）
    //普通闰年：能被4整除但是不能被100整除
    //世纪闰年：能被400整除
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * 判断是否是闰年
     *
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isLeapYearNow() {
        // The current four-digit year is formatted as text and turned back into an int through
        // NumberUtils.getIntFromString.
        return isLeapYear(NumberUtils.getIntFromString(getFormatNowTime("yyyy")));
    }

    /**
     * 返回两个时间相差 年月日,年月日从小到大计算期间日期
     *
     * @param d1
     * @param d2
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static int[] formatTimeInterval(long d1, long d2) {
        // Sorts the inputs so d1 is the earlier time. The result is {years, months, days} from
        // calendar fields. When mm1 > mm2 a year is borrowed, e.g. Nov 2020 to Feb 2021 gives year
        // 0, month 3. When dd1 > dd2 a month is borrowed and days count through the month before d2.
        if (d1 > d2) {
            long dx = d1;
            d1 = d2;
            d2 = dx;
        }
        String y1 = getLongToDate("yyyy", d1);
        String y2 = getLongToDate("yyyy", d2);
        String m1 = getLongToDate("MM", d1);
        String m2 = getLongToDate("MM", d2);

        String d1s = getLongToDate("dd", d1);
        String d2s = getLongToDate("dd", d2);
        int yyear1 = NumberUtils.getIntFromString(y1);
        int yyear2 = NumberUtils.getIntFromString(y2);

        int mm1 = NumberUtils.getIntFromString(m1);
        int mm2 = NumberUtils.getIntFromString(m2);

        int dd1 = NumberUtils.getIntFromString(d1s);
        int dd2 = NumberUtils.getIntFromString(d2s);

        int year = yyear2 - yyear1;

        int month, day;
        if (mm1 > mm2) {
            year--;
            month = 12 - mm1 + mm2;
        } else {
            month = mm2 - mm1;
        }

        // For example, from day 30 of January to day 2 of March in a non-leap year: month 3 − 1 =
        // 2, the day borrow lowers it to 1, February has 28 days, and max(28 − 30, 0) + 2 = 2,
        // giving {0, 1, 2}.
        if (dd1 > dd2) {
            // If no whole month is left, the borrow takes a year instead: day 20 of a month to day
            // 5 of the same month a year later gives year 1, month 0, then month 11 and year 0.
            if (--month < 0) {
                month = 11;
                year--;
            }
            int pm = mm2 == 1 ? 12 : mm2 - 1;
            int py = mm2 == 1 ? yyear2 - 1 : yyear2;
            day = Math.max(getMonthOfDay(py, pm) - dd1, 0) + dd2;
        } else {
            day = dd2 - dd1;
        }

        return new int[]{year, month, day};
    }

    /**
     * 返回String类型的时间间隔文字
     *
     * @param d1           时间 毫秒
     * @param d2           时间 毫秒
     * @param noZero       是否附带下一级单位的余数（余数为0时不附带）
     * @param timeUnitsStr 单位字符串：
     *                     [0]= ms 毫秒 不能小于 1000 毫秒
     *                     [1]= 秒 不能小于 60 秒
     *                     3600秒= 1小时
     *                     86400秒= 1天
     *                     2592000秒=1个月=30天
     *                     31104000秒 =1年=12个月=360天
     * @return
     */
    public static String formatTimeInterval(long d1, long d2, boolean noZero, String[] timeUnitsStr) {
        // Default labels; a shorter timeUnitsStr replaces only its first entries and longer arrays
        // are cut at seven.
        String[] tus = new String[]{"ms", "s", "min", "hour", "day", "month", "year"};
        if (null != timeUnitsStr) {
            for (int i = 0; i < timeUnitsStr.length && i < tus.length; i++) {
                tus[i] = timeUnitsStr[i];
            }
        }
        long dt = 0;
        // Uses the absolute difference, so argument order does not matter.
        if (d2 > d1) {
            dt = d2 - d1;
        } else {
            dt = d1 - d2;
        }
        long tempTime;
        // 上一级单位的数值，用于计算余数
        long lastTime;
        // 毫秒
        tempTime = dt / 1000;
        // Under one second the raw milliseconds are returned, e.g. 500 gives "500ms", with no
        // remainder part.
        if (tempTime == 0) {
            return dt + tus[0];
        }
        dt = tempTime;

        // 秒
        tempTime = dt / 60;
        if (tempTime == 0) {
            return dt + tus[1];
        }
        lastTime = dt;
        dt = tempTime;

        // 分钟
        tempTime = dt / 60;
        // Each stage divides by the next unit's size (60, 60, 24, 30, 12) and returns at the first
        // stage whose quotient is 0. The remainder of the smaller unit is appended only when
        // noZero is true and it is non-zero. For example, 3725000 ms becomes 3725 s, then 62 min,
        // then 1 hour, and 62 % 60 = 2 gives "1hour2min".
        if (tempTime == 0) {
            long ms = 0;
            if (noZero) {
                ms = lastTime % 60;
            }
            return dt + tus[2] + (ms == 0 ? "" : (ms + tus[1]));
        }
        lastTime = dt;
        dt = tempTime;

        // 小时
        tempTime = dt / 24;
        if (tempTime == 0) {
            long ms = 0;
            if (noZero) {
                ms = lastTime % 60;
            }
            return dt + tus[3] + (ms == 0 ? "" : (ms + tus[2]));
        }
        lastTime = dt;
        dt = tempTime;

        // 天
        tempTime = dt / 30;
        if (tempTime == 0) {
            long ms = 0;
            if (noZero) {
                ms = lastTime % 24;
            }
            return dt + tus[4] + (ms == 0 ? "" : (ms + tus[3]));
        }
        lastTime = dt;
        dt = tempTime;

        // 月
        tempTime = dt / 12;
        if (tempTime == 0) {
            long ms = 0;
            if (noZero) {
                ms = lastTime % 30;
            }
            return dt + tus[5] + (ms == 0 ? "" : (ms + tus[4]));
        }
        lastTime = dt;
        dt = tempTime;
        long ms = 0;
        if (noZero) {
            ms = lastTime % 12;
        }
        // 如果有余数则加上
        return dt + tus[6] + (ms == 0 ? "" : (ms + tus[5]));
    }

    /**
     * 格式化时间 返回 时：分：秒
     *
     * @param d Long 类型的毫秒数
     * @return
     */
    public static String formatTimeInterval(long d) {
        // Under a minute the result is "00:ss", under an hour "mm:ss", otherwise "HH:mm:ss". For
        // example, 45000 gives "00:45", 125000 gives "02:05" and 3725000 gives "01:02:05". Hours
        // above 99 widen beyond two digits, since %02d only pads.
        long dt = 0;
        String time = "";
        // 秒
        dt = d / 1000;
        long seconds = dt;
        // 分钟
        long tempTime = (dt) / 60;
        if (tempTime == 0) {
            time = String.format("00:%02d", dt);
            return time;
        }
        dt = tempTime;
        long minutes = dt;

        // 小时
        tempTime = tempTime / 60;
        if (tempTime == 0) {
            // 分钟数
            time = String.format("%02d", dt) + ":";
            // 除去分钟后剩余的秒数
            time += String.format("%02d", seconds % 60);
            return time;
        }
        dt = tempTime;
        time = String.format("%02d", dt) + ":";
        // 除去小时后剩余的分钟数
        time += String.format("%02d", (minutes % 60)) + ":";
        time += String.format("%02d", seconds % 60);
        return time;
    }

    /**
     * 返回指定年份某月的天数
     */
    public static int getMonthOfDay(int year, int month) {
        // Expects month 1 to 12; any other value yields 30.
        int day;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12: {
                day = 31;
                break;
            }
            case 4:
            case 6:
            case 9:
            case 11: {
                day = 30;
                break;
            }
            case 2: {
                day = isLeapYear(year) ? 29 : 28;
                break;
            }
            default:
                day = 30;
        }
        return day;
    }
}
