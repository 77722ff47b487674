/*
 * Tracks how much of a fixed 50-hour free logging allowance has been used, stored as an immutable
 * count of logged milliseconds. Remaining time, its hours value and its display string all derive
 * from that count, afterLogging returns a new instance with more time added, and the count
 * round-trips through JSON under a single key.
 */
package com.obbevio.logbook.billing;

import com.obbevio.logbook.Duration;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class LogbookFreeTrial {
    private static final double MILLIS_PER_HOUR = 60 * 60 * 1000;
    private static final int INITIAL_FREE_HOURS = 50;
    /**
     * 50 hours times 3,600,000 ms per hour gives 180,000,000 ms.
     */
    private static final double INITIAL_FREE_MILLIS = INITIAL_FREE_HOURS * MILLIS_PER_HOUR;

    /**
     * An int argument widens to long, so this selects the milliseconds constructor and starts with
     * nothing logged.
     */
    public static final LogbookFreeTrial UNUSED_TRIAL = new LogbookFreeTrial(0);
    public static final LogbookFreeTrial CONSUMED_TRIAL = new LogbookFreeTrial(INITIAL_FREE_MILLIS);

    private final long mTimeLoggedMillis;

    /**
     * Takes milliseconds; a long or int argument selects this overload over the hours one.
     */
    public LogbookFreeTrial(long timeLoggedMillis) {
        mTimeLoggedMillis = timeLoggedMillis;
    }

    /**
     * Takes hours, chosen for double arguments. Example: 1.5 hours gives 5,400,000 ms.
     */
    public LogbookFreeTrial(double hoursLogged) {
        mTimeLoggedMillis = (long) (hoursLogged * MILLIS_PER_HOUR);
    }

    public long getMillisLogged() {
        return mTimeLoggedMillis;
    }

    public long getMillisRemaining() {
        // Clamped at zero once more than the allowance is logged. Example: 179,000,000 ms logged
        // leaves 1,000,000 ms.
        return (long) Math.max(0, INITIAL_FREE_MILLIS - mTimeLoggedMillis);
    }

    public double getHoursRemaining() {
        // Example: 9,000,000 ms remaining gives 2.5 hours.
        return getMillisRemaining() / MILLIS_PER_HOUR;
    }

    public boolean hasTimeRemaining() {
        return getMillisRemaining() > 0;
    }

    public String getHoursRemainingString() {
        long millisRemaining = getMillisRemaining();
        // Above five hours (18,000,000 ms) it shows only the first element of
        // Duration.hoursAndTenths; at or below that it uses the hours-and-tenths format.
        if (millisRemaining > 5 * 60 * 60 * 1000) {
            return String.valueOf(Duration.hoursAndTenths(millisRemaining)[0]);
        } else {
            return Duration.format(millisRemaining, Settings.DurationFormat.HOURS_TENTHS);
        }
    }

    public LogbookFreeTrial afterLogging(long timeLoggedMillis) {
        // Returns a new instance rather than changing this one.
        return new LogbookFreeTrial(mTimeLoggedMillis + timeLoggedMillis);
    }



    /*
     *  JSON serialization
     */

    private static final String JSON_TIME_LOGGED = "timeLogged";

    public static LogbookFreeTrial fromJson(JSONObject json) throws JSONException {
        long timeLoggedMillis = json.getLong(JSON_TIME_LOGGED);
        return new LogbookFreeTrial(timeLoggedMillis);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(JSON_TIME_LOGGED, mTimeLoggedMillis);
        return json;
    }

    /**
     * Returns null on malformed JSON or a missing key, so callers must check for null.
     */
    public static LogbookFreeTrial fromJsonString(String str) {
        try {
            JSONObject json = new JSONObject(str);
            return fromJson(json);
        } catch (JSONException e) {
            Log.e("Could not parse LogbookFreeTrial JSON: " + str, e);
            return null;
        }
    }

    /**
     * Returns null if building the JSON throws.
     */
    public String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Log.e("Could not convert LogbookFreeTrial to JSON");
            return null;
        }
    }



    @Override
    public boolean equals(Object other) {
        return other instanceof LogbookFreeTrial
            && mTimeLoggedMillis == ((LogbookFreeTrial)other).mTimeLoggedMillis;
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal instances hold the same millisecond count.
        return (int)mTimeLoggedMillis;
    }
}
