package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as text. The app hands in server times in seconds and its own in milliseconds, so a
 * timestamp below 10^11 is read as seconds. Durations are in seconds.
 */
public class TimeFormatter {
    /**
     * How long a message may stay "sending" before its resend button shows.
     */
    public static final long RESEND_WAIT_MS = 60 * 1000L;

    public static long toMillis(long time) {
        return time < 100000000000L ? time * 1000L : time;
    }

    public static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    /**
     * A duration in seconds in the pattern's minutes and seconds, e.g. "mm:ss".
     */
    public static String format(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    public static String formatWithPattern(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatMmSs(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(long seconds) {
        return formatMmSs(seconds);
    }

    public static String formatTimestamp(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String formatNow() {
        return formatTimestamp(System.currentTimeMillis());
    }

    /**
     * A trend's time: "刚刚", minutes or hours ago, "昨天 HH:mm", then the date.
     */
    public static String formatTime(long time) {
        long millis = toMillis(time);
        long ago = System.currentTimeMillis() - millis;
        if (ago < 60 * 1000L) {
            return "刚刚";
        }
        if (ago < 60 * 60 * 1000L) {
            return ago / (60 * 1000L) + "分钟前";
        }
        if (isSameDay(millis, 0)) {
            return ago / (60 * 60 * 1000L) + "小时前";
        }
        if (isSameDay(millis, -1)) {
            return "昨天 " + format("HH:mm", millis);
        }
        return format(isSameYear(millis) ? "MM-dd" : "yyyy-MM-dd", millis);
    }

    /**
     * A chat message's time: "HH:mm" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else the date.
     */
    public static String formatDisplayDate(long time) {
        long millis = toMillis(time);
        if (isSameDay(millis, 0)) {
            return format("HH:mm", millis);
        }
        if (isSameDay(millis, -1)) {
            return "昨天 " + format("HH:mm", millis);
        }
        return format(isSameYear(millis) ? "MM-dd HH:mm" : "yyyy-MM-dd HH:mm", millis);
    }

    public static String formatDate(long time) {
        return formatDisplayDate(time);
    }

    public static String formatChatTime(long time) {
        return formatDisplayDate(time);
    }

    public static String getFriendlyDate(long time) {
        return formatDisplayDate(time);
    }

    /**
     * Whether the time falls on today plus dayOffset.
     */
    public static boolean isSameDay(long millis, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long millis) {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return Calendar.getInstance().get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    /**
     * Whether a message sent at this time and still sending may be sent again.
     */
    public static boolean canResend(long time) {
        return System.currentTimeMillis() - toMillis(time) > RESEND_WAIT_MS;
    }

    public static boolean shouldShowResend(long time) {
        return canResend(time);
    }

    public static boolean isResendAllowed(long time) {
        return canResend(time);
    }

    public static boolean isWithinResendWindow(long time) {
        return canResend(time);
    }

    public static boolean isExpired(long time) {
        return canResend(time);
    }

    public static boolean isRecent(long time) {
        return canResend(time);
    }

    /**
     * The time of the text in the pattern, in milliseconds; 0 when it does not parse.
     */
    public static long parseTime(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
