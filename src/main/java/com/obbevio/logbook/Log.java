package com.obbevio.logbook;

import java.util.Locale;

/**
 * The app's logging: formats its messages and writes them to the platform log under one tag.
 */
public final class Log {
    private static final String TAG = "Logbook";

    private Log() {
    }

    private static String format(String fmt, Object... args) {
        // With no arguments fmt is used as is, so a message holding '%' isn't parsed as a format.
        // Locale.US gives the same digits and decimal points on every device.
        return args == null || args.length == 0 ? fmt : String.format(Locale.US, fmt, args);
    }

    public static void v(String fmt, Object... args) {
        // Verbose messages aren't even formatted unless BuildConfig.LOGV is set.
        if (BuildConfig.LOGV) {
            android.util.Log.v(TAG, format(fmt, args));
        }
    }

    public static void i(String fmt, Object... args) {
        android.util.Log.i(TAG, format(fmt, args));
    }

    public static void w(String fmt, Object... args) {
        android.util.Log.w(TAG, format(fmt, args));
    }

    public static void w(String message, Throwable t) {
        android.util.Log.w(TAG, message, t);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        android.util.Log.e(TAG, message, t);
    }

    /** Reports an unexpected error; with no crash reporter in this build it goes to the log. */
    public static void toServer(Throwable t) {
        android.util.Log.e(TAG, "reported error", t);
    }
}
