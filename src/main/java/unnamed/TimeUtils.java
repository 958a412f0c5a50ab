package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the guard lists: a time as text, and that text cut to the day.
 */
public class TimeUtils {

    /**
     * The time (ms) as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatMillis(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A time made by formatMillis, shown to the day (style 1) or whole.
     */
    public static String formatDuration(String time, int style) {
        if (time == null) {
            return "";
        }
        return style == 1 && time.length() >= 10 ? time.substring(0, 10) : time;
    }
}
