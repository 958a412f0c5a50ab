/*
 * Builds an immutable calendar-event result from iCalendar-style strings. The constructor parses
 * the start, then either parses the end or derives it from a duration, and records which dates
 * were date-only. parseDate accepts three forms: yyyyMMdd, yyyyMMddTHHmmss as local time, and the
 * same with a trailing Z, which it shifts using the default zone's offsets. parseDurationMS turns
 * a week/day/hour/minute/second duration into milliseconds. getDisplayResult joins the text fields
 * and formatted dates through maybeAppend.
 */
package unnamed;

import com.google.zxing.client.result.ParsedResultType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日历
 */
public final class CalendarParsedResult extends ParsedResult {

    /**
     * Groups 1 to 5 capture weeks, days, hours, minutes and seconds in the same order as
     * RFC2445_DURATION_FIELD_UNITS, which parseDurationMS relies on. Every part is optional, so a
     * bare "P" also matches and yields zero.
     */
    public static final Pattern RFC2445_DURATION = Pattern.compile("P(?:(\\d+)W)?(?:(\\d+)D)?" +
        "(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");
    /**
     * Milliseconds per unit. Entry i pairs with regex group i + 1, so the two arrays must stay in
     * the same order.
     */
    public static final long[] RFC2445_DURATION_FIELD_UNITS = {
        7 * 24 * 60 * 60 * 1000L, // 1 week
        24 * 60 * 60 * 1000L, // 1 day
        60 * 60 * 1000L, // 1 hour
        60 * 1000L, // 1 minute
        1000L, // 1 second
    };
    /**
     * Eight digits, optionally followed by T, six digits and an optional Z, so the only accepted
     * lengths are 8, 15 and 16.
     */
    public static final Pattern DATE_TIME = Pattern.compile("[0-9]{8}(T[0-9]{6}Z?)?");
    public final String summary;
    public final Date start;
    public final boolean startAllDay;
    public final Date end;
    public final boolean endAllDay;
    public final String location;
    public final String organizer;
    public final String[] attendees;
    public final String description;
    public final double latitude;
    public final double longitude;

    public CalendarParsedResult(String summary,
                                String startString,
                                String endString,
                                String durationString,
                                String location,
                                String description,
                                String[] attendees,
                                String organizer,
                                double latitude,
                                double longitude) {
        super(ParsedResultType.CALENDAR);

        this.summary = summary;
        try {
            // A malformed start string is rethrown as IllegalArgumentException, so construction
            // fails instead of leaving start unset.
            this.start = parseDate(startString);
        } catch (ParseException pe) {
            throw new IllegalArgumentException(pe.toString());
        }
        // Without an end string, the end is the start plus the duration. A missing or unmatched
        // duration gives -1 and so a null end. Example: PT1H30M gives 3,600,000 + 1,800,000 =
        // 5,400,000 ms, an end ninety minutes after the start.
        if (endString == null) {
            long durationMS = parseDurationMS(durationString);
            end = durationMS < 0L ? null : new Date(start.getTime() + durationMS);
        } else {
            try {
                this.end = parseDate(endString);
            } catch (ParseException pe) {
                throw new IllegalArgumentException(pe.toString());
            }
        }
        // A date-only string has exactly 8 characters. endAllDay is false whenever the end came
        // from a duration, even if the start was all-day.
        startAllDay = startString.length() == 8;
        endAllDay = endString != null && endString.length() == 8;
        this.location = location;
        this.description = description;
        this.attendees = attendees;
        this.organizer = organizer;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Date-only values are read in GMT, so an 8-digit date becomes midnight GMT of that day
     * whatever the device zone.
     */
    public static DateFormat getDateFormat() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat;
    }

    /**
     * No zone is set, so this format reads times in the default time zone. A new instance is made
     * per call, so no SimpleDateFormat, which is not thread-safe, is shared.
     */
    public static DateFormat getDateTimeFormat() {
        // yyyyMMdd'T'HHmmss
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.ENGLISH);
    }

    public static Date parseDate(String when) throws ParseException {
        // A string not of the DATE_TIME shape, such as one with a zone suffix other than Z, throws
        // ParseException at offset 0. A null string throws NullPointerException from the matcher.
        if (!DATE_TIME.matcher(when).matches()) {
            throw new ParseException(when, 0);
        }
        if (when.length() == 8) {
            // Show only year/month/day
            DateFormat format = getDateFormat();
            return format.parse(when);
        } else {
            // The when string can be local time, or UTC if it ends with a Z
            Date date;
            // The first 15 characters are read as local time, then the zone's standard offset is
            // added so the instant matches the UTC reading. In a UTC+8 zone, 120000Z read as local
            // noon lands 8 hours early, and adding the offset moves it back.
            if (when.length() == 16 && when.charAt(15) == 'Z') {
                date = getDateTimeFormat().parse(when.substring(0, 15));
                Calendar calendar = new GregorianCalendar();
                // Account for time zone difference
                date.setTime(date.getTime() + calendar.get(Calendar.ZONE_OFFSET));
                // Might need to correct for daylight savings time, but use target time since
                // now might be in DST but not then, or vice versa
                calendar.setTime(date);
                date.setTime(date.getTime() + calendar.get(Calendar.DST_OFFSET));
            } else {
                date = getDateTimeFormat().parse(when);
            }
            return date;
        }
    }

    /**
     * Returns -1 for null or unmatched input, which the constructor treats as no end; a matched
     * empty duration returns 0. Example: P1DT2H gives 86,400,000 + 2 × 3,600,000 = 93,600,000.
     */
    public static long parseDurationMS(CharSequence durationString) {
        if (durationString == null) {
            return -1L;
        }
        Matcher m = RFC2445_DURATION.matcher(durationString);
        if (!m.matches()) {
            return -1L;
        }
        long durationMS = 0L;
        for (int i = 0; i < RFC2445_DURATION_FIELD_UNITS.length; i++) {
            String fieldValue = m.group(i + 1);
            if (fieldValue != null) {
                // The unit is a long, so the product is computed in long. A field too large for an
                // int makes Integer.parseInt throw NumberFormatException.
                durationMS += RFC2445_DURATION_FIELD_UNITS[i] * Integer.parseInt(fieldValue);
            }
        }
        return durationMS;
    }

    /**
     * A null date, such as an end with no usable duration, formats to null. Otherwise the MEDIUM
     * style of the default locale is used, date-only for all-day values.
     */
    public static String format(boolean allDay, Date date) {
        if (date == null) {
            return null;
        }
        DateFormat format = allDay ?
            DateFormat.getDateInstance(DateFormat.MEDIUM) :
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        return format.format(date);
    }

    public String getSummary() {
        return summary;
    }

    public Date getStartDate() {
        return start;
    }

    public boolean isStartAllDay() {
        return startAllDay;
    }

    public Date getEndDate() {
        return end;
    }

    public boolean isEndAllDay() {
        return endAllDay;
    }

    public String getLocation() {
        return location;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String[] getAttendees() {
        return attendees;
    }

    public String getDescription() {
        return description;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String getDisplayResult() {
        // Fields are appended in a fixed order. Latitude and longitude are never part of the
        // display text.
        StringBuilder result = new StringBuilder(100);
        maybeAppend(summary, result);
        maybeAppend(format(startAllDay, start), result);
        maybeAppend(format(endAllDay, end), result);
        maybeAppend(location, result);
        maybeAppend(description, result);
        maybeAppend(attendees, result);
        maybeAppend(organizer, result);
        return result.toString();
    }
}
