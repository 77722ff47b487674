package com.obbevio.logbook;

import java.util.Locale;

/**
 * Formats durations, which are kept in milliseconds. Both forms round to the nearest unit shown:
 * a tenth of an hour (6 minutes) or a minute.
 */
public class Duration {
    /**
     * Kept as long so the millisecond arithmetic stays in long.
     */
    private static final long MILLIS_PER_MINUTE = 60 * 1000;
    private static final long MILLIS_PER_TENTH = 6 * MILLIS_PER_MINUTE;

    private Duration() {
    }

    /** "1.5" in HOURS_TENTHS, "1:30" in HOURS_MINUTES. */
    public static String format(long millis, Settings.DurationFormat format) {
        if (format == Settings.DurationFormat.HOURS_TENTHS) {
            long[] hoursAndTenths = hoursAndTenths(millis);
            // Locale.US keeps the "." and ASCII digits whatever the device locale.
            return String.format(Locale.US, "%d.%d", hoursAndTenths[0], hoursAndTenths[1]);
        }
        int[] hoursAndMinutes = hoursAndMinutes(millis);
        return String.format(Locale.US, "%d:%02d", hoursAndMinutes[0], hoursAndMinutes[1]);
    }

    /** Whole hours and tenths, rounded to the nearest tenth: 1 h 33 min gives {1, 6}. */
    public static long[] hoursAndTenths(long millis) {
        // Rounds before splitting, so 59 min 58 s gives 10 tenths, or {1, 0}, and never {0, 10}.
        long tenths = Math.round((double) millis / MILLIS_PER_TENTH);
        return new long[] { tenths / 10, tenths % 10 };
    }

    /** Whole hours and minutes, rounded to the nearest minute: 90 min 40 s gives {1, 31}. */
    public static int[] hoursAndMinutes(long millis) {
        // Rounds before splitting: 59 min 40 s gives 60 minutes, or {1, 0}, not {0, 60}.
        long minutes = Math.round((double) millis / MILLIS_PER_MINUTE);
        return new int[] { (int) (minutes / 60), (int) (minutes % 60) };
    }
}
