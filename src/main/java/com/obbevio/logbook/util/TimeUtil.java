package com.obbevio.logbook.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Helpers for times (millis since the epoch), calendars and time zones. */
public final class TimeUtil {
    /** Times are shown in each flight's own time zone. */
    public static final int TIME_FORMAT_LOCAL = 0;
    /** Times are shown in UTC. */
    public static final int TIME_FORMAT_UTC = 1;

    private TimeUtil() {
    }

    /** The current time; one place to ask, so the app's clock stays the same everywhere. */
    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    /** A calendar set to the time, in the zone. */
    public static Calendar createCalendar(long millis, TimeZone timeZone) {
        // The calendar also takes the default locale.
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** A calendar set to the time, in the zone with that id. */
    public static Calendar createCalendar(long millis, String timeZoneId) {
        // TimeZone.getTimeZone answers GMT for an unknown id instead of failing, so a bad id reads
        // as UTC.
        return createCalendar(millis, TimeZone.getTimeZone(timeZoneId));
    }

    /** Midnight at the start of the calendar's day, in its zone. The calendar is not changed. */
    public static long getMidnight(Calendar calendar) {
        // Works on a clone so the caller's calendar keeps its time.
        Calendar midnight = (Calendar) calendar.clone();
        // HOUR_OF_DAY rather than HOUR, which would leave the AM/PM field as it was.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis();
    }

    /**
     * The date in the locale's short form (e.g. "3/5/21"), as seen in the zone. It takes a boxed
     * Long so that Kotlin callers may pass a Long?; null is not allowed.
     */
    public static CharSequence formatShortDate(Long millis, TimeZone timeZone) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        format.setTimeZone(timeZone);
        // Unboxing a null Long here throws NullPointerException.
        return format.format(new Date(millis));
    }

    /** The time in full, with millis and zone, for the log. */
    public static String formatTimeDebug(long millis) {
        // Locale.US keeps the digits and zone names the same in every log.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS zzz", Locale.US).format(new Date(millis));
    }

    /**
     * The zone a flight's date is shown in: the chosen date zone when there is one (non-null),
     * else UTC when times are shown in UTC (TIME_FORMAT_UTC), else the flight's own zone.
     */
    public static String getDateDisplayTimeZone(String dateTimeZone, int timeFormat,
            String flightTimeZone) {
        if (dateTimeZone != null) {
            return dateTimeZone;
        }
        // E.g. null, TIME_FORMAT_LOCAL and "Europe/Paris" give "Europe/Paris".
        return timeFormat == TIME_FORMAT_UTC ? "UTC" : flightTimeZone;
    }
}
