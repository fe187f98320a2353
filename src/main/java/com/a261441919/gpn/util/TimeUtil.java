package com.a261441919.gpn.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts. Server times are "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * A new SimpleDateFormat is built per call because instances are not thread-safe.
     */
    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Calendar.add keeps the time of day and rolls over months and years; negative days go back.
     */
    private static Date dayFromToday(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Now, as yyyy-MM-dd HH:mm. */
    public static String getDateTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm");
    }

    /** The same time of day some days from today, as yyyy-MM-dd HH:mm:ss. */
    public static String getmoutianY_S(int days) {
        return format(dayFromToday(days), FORMAT_TIME);
    }

    /** Some days from today, as yyyy年MM月dd日. */
    public static String getmoutianMD(int days) {
        return format(dayFromToday(days), "yyyy年MM月dd日");
    }

    public static Date parseTime(String time) {
        return parseTime(time, FORMAT_TIME);
    }

    /** Null when the text does not match the pattern. */
    public static Date parseTime(String time, String pattern) {
        // Text that StringUtil.isEmpty flags gives null without a parse attempt.
        if (StringUtil.isEmpty(time)) {
            return null;
        }
        try {
            // parse reads a leading match and ignores trailing text, so extra characters after the
            // seconds still parse.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Milliseconds from b to a. */
    public static long decTime(Date a, Date b) {
        // A missing date counts as no difference, so getTimeLength gives "0分钟" for unparseable
        // text.
        if (a == null || b == null) {
            return 0;
        }
        return a.getTime() - b.getTime();
    }

    /** Milliseconds left from now until start plus the given minutes. */
    public static long decTimeToxmLongLeft(Date now, Date start, int minutes) {
        if (start == null) {
            return 0;
        }
        // Example: start 10:00, 90 minutes, now 10:30 gives 3600000. A start further back than
        // minutes gives a negative value.
        return start.getTime() + minutes * 60 * 1000L - now.getTime();
    }

    /** Time left from now until start plus the given hours, as HH:mm:ss. */
    public static String decTimeToXhLeft(Date now, Date start, int hours) {
        long left = decTimeToxmLongLeft(now, start, hours * 60);
        return timeParseHMS(Math.max(left, 0));
    }

    /**
     * Hours do not wrap at 24, so 90000000 ms is "25:00:00". 3725000 ms is "01:02:05". The
     * sub-second remainder is dropped.
     */
    public static String timeParseHMS(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static String convTime(long ms) {
        return format(new Date(ms), FORMAT_TIME);
    }

    /** How long from start to end, as 1小时5分钟 or 5分钟. */
    public static String getTimeLength(String start, String end) {
        long minutes = decTime(parseTime(end), parseTime(start)) / 60000;
        // Negative spans also take this branch, for example "-5分钟".
        if (minutes < 60) {
            return minutes + "分钟";
        }
        // 125 minutes gives 2小时5分钟.
        return minutes / 60 + "小时" + minutes % 60 + "分钟";
    }
}
