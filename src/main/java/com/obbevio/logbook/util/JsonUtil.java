package com.obbevio.logbook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes values into JSON with JSONObject.NULL for null, and reads them back. Dates are ISO-8601
 * strings in UTC with milliseconds, e.g. "2021-03-05T14:07:09.123Z", so they round-trip exactly.
 *
 * The readers take JSONObject.NULL, null and the text "null" all as null, because restore code
 * passes the results of json.getString(key), which gives "null" for a JSON null.
 */
public final class JsonUtil {
    /**
     * 'Z' is literal text, so a string with another offset such as "+02:00" fails to parse.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    private JsonUtil() {
    }

    /** SimpleDateFormat is not thread-safe, so each call gets its own. */
    private static SimpleDateFormat newDateFormat() {
        // Locale.US keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        // The literal Z is only true because the zone is set to UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static boolean isNull(Object value) {
        // A string that is the text "null" reads as null too, so that text can't round-trip.
        return value == null || value == JSONObject.NULL || "null".equals(value);
    }

    public static Object stringOrJsonNull(String value) {
        return value != null ? value : JSONObject.NULL;
    }

    public static Object longOrJsonNull(Long value) {
        return value != null ? value : JSONObject.NULL;
    }

    /** The millis as a date string, or JSONObject.NULL. */
    public static Object dateStringOrJsonNull(Long millis) {
        return millis != null ? newDateFormat().format(new Date(millis)) : JSONObject.NULL;
    }

    public static Object objectOrJsonNull(JSONObject value) {
        return value != null ? value : JSONObject.NULL;
    }

    public static Object arrayOrJsonNull(JSONArray value) {
        return value != null ? value : JSONObject.NULL;
    }

    /** The value's text, or null. */
    public static String parseJsonString(Object value) {
        return isNull(value) ? null : value.toString();
    }

    /** A number, or the text of one, as a Long; or null. */
    public static Long parseJsonLong(Object value) {
        if (isNull(value)) {
            return null;
        }
        if (value instanceof Number) {
            // Fractions are cut off, e.g. 2.9 gives 2.
            return ((Number) value).longValue();
        }
        // Text such as "42" parses; "42.0" or any other text throws NumberFormatException.
        return Long.parseLong(value.toString());
    }

    /**
     * A date string as millis, or null. Callers that assign it to a primitive long must only pass
     * values that are never null.
     *
     * @throws IllegalArgumentException if the text is not a date string
     */
    public static Long parseJsonDateString(Object value) {
        if (isNull(value)) {
            return null;
        }
        try {
            // SimpleDateFormat is lenient by default, so a month of 13 reads as January of the
            // next year. parse(String) also ignores text after the date.
            return newDateFormat().parse(value.toString()).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a date string: " + value, e);
        }
    }

    /** A date string as millis, for values that may be absent (null). */
    public static Long parseOptionalDateString(Object value) {
        // A value that is not null but not a date still throws, as in parseJsonDateString.
        return parseJsonDateString(value);
    }
}
