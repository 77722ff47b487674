/*
 * Holds the user's string, boolean and integer preferences in three maps, each filtered by a fixed
 * list of valid keys. An instance is filled either from the default SharedPreferences or from a
 * sync proto, and is written back to either of them. Both ways in go through the put methods, so
 * invalid keys and null strings never get stored. Equality looks at the three maps only.
 */
package com.obbevio.logbook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obbevio.logbook.sync.Protos;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The user's preferences that follow the logbook: they sync between devices and go into backups.
 * Only the keys listed here are valid; a value that is not set has no key.
 */
public class UserPreferences {
    private static final List<String> STRING_KEYS = Arrays.asList(
            "durationFormat", "crewMemberSortOrderName", "defaultAirportCodeType",
            "flightCustomFields", "flightCustomFieldsEnabled", "flightCustomFieldsNames",
            "flightCustomFieldsOrder", "flightCustomFieldsTypes",
            "durationTypes.customFields", "durationTypes.enabled", "durationTypes.names", "durationTypes.order",
            "approachTypes.customFields", "approachTypes.enabled", "approachTypes.names", "approachTypes.order",
            "approachTypes.precision",
            "crewPositions.customFields", "crewPositions.enabled", "crewPositions.names", "crewPositions.order");
    private static final List<String> BOOLEAN_KEYS = Arrays.asList(
            "autoTakeoffs", "autoLandings", "showFdpStartTime", "showFdpEndTime");
    /**
     * No integer key is valid, so putInteger stores nothing and the integer map stays empty.
     */
    private static final List<String> INTEGER_KEYS = Arrays.asList();

    private final Context mContext;
    /**
     * TreeMaps keep the keys sorted, so the key getters and toProto see them in key order.
     */
    private final Map<String, String> mStrings = new TreeMap<>();
    private final Map<String, Boolean> mBooleans = new TreeMap<>();
    private final Map<String, Integer> mIntegers = new TreeMap<>();

    /** An empty set of preferences. */
    public UserPreferences(Context context) {
        // Only the application context is kept, and writeToSharedPreferences uses it later.
        mContext = context.getApplicationContext();
    }

    /** The preferences as the app's default SharedPreferences hold them. */
    public static UserPreferences fromSharedPreferences(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        UserPreferences prefs = new UserPreferences(context);
        for (String key : STRING_KEYS) {
            // The contains check keeps an absent key absent rather than storing a default in its
            // place.
            if (sp.contains(key)) prefs.putString(key, sp.getString(key, null));
        }
        for (String key : BOOLEAN_KEYS) {
            // Without this check, a missing boolean would read as false and be written back later
            // as an explicit false.
            if (sp.contains(key)) prefs.putBoolean(key, sp.getBoolean(key, false));
        }
        for (String key : INTEGER_KEYS) {
            if (sp.contains(key)) prefs.putInteger(key, sp.getInt(key, 0));
        }
        return prefs;
    }

    /** Writes these preferences into the app's default SharedPreferences. */
    public void writeToSharedPreferences() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        // Removals come first, so a valid key that is unset here is deleted and the stored
        // preferences end up matching this instance. Keys outside the lists are left untouched.
        for (String key : STRING_KEYS) if (!mStrings.containsKey(key)) editor.remove(key);
        for (String key : BOOLEAN_KEYS) if (!mBooleans.containsKey(key)) editor.remove(key);
        for (String key : INTEGER_KEYS) if (!mIntegers.containsKey(key)) editor.remove(key);
        for (Map.Entry<String, String> e : mStrings.entrySet()) editor.putString(e.getKey(), e.getValue());
        for (Map.Entry<String, Boolean> e : mBooleans.entrySet()) editor.putBoolean(e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : mIntegers.entrySet()) editor.putInt(e.getKey(), e.getValue());
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    public static UserPreferences fromProto(Context context, Protos.Preferences proto) {
        UserPreferences prefs = new UserPreferences(context);
        // Entries go through the put methods, so a key that is not in this build's lists is
        // dropped.
        for (Map.Entry<String, String> e : proto.getStringsMap().entrySet()) prefs.putString(e.getKey(), e.getValue());
        for (Map.Entry<String, Boolean> e : proto.getBooleansMap().entrySet()) prefs.putBoolean(e.getKey(), e.getValue());
        for (Map.Entry<String, Integer> e : proto.getIntegersMap().entrySet()) prefs.putInteger(e.getKey(), e.getValue());
        return prefs;
    }

    /**
     * modifiedAt goes into the proto unchanged; the maps supply all the other fields.
     */
    public Protos.Preferences toProto(long modifiedAt) {
        return Protos.Preferences.newBuilder()
                .setModifiedAt(modifiedAt)
                .putAllStrings(mStrings)
                .putAllBooleans(mBooleans)
                .putAllIntegers(mIntegers)
                .build();
    }

    public Iterable<String> getStringKeys() {
        return mStrings.keySet();
    }

    public Iterable<String> getBooleanKeys() {
        return mBooleans.keySet();
    }

    public Iterable<String> getIntegerKeys() {
        return mIntegers.keySet();
    }

    /**
     * Returns the fixed lists themselves: Arrays.asList cannot change size, but set() on them
     * would write through.
     */
    public Iterable<String> getValidStringKeys() {
        return STRING_KEYS;
    }

    public Iterable<String> getValidBooleanKeys() {
        return BOOLEAN_KEYS;
    }

    public Iterable<String> getValidIntegerKeys() {
        return INTEGER_KEYS;
    }

    public String getString(String key) {
        return mStrings.get(key);
    }

    public boolean getBoolean(String key) {
        // An unset key reads as false.
        return Boolean.TRUE.equals(mBooleans.get(key));
    }

    public int getInteger(String key) {
        // An unset key reads as 0.
        Integer value = mIntegers.get(key);
        return value != null ? value : 0;
    }

    /** Keys that aren't valid, and null strings, are left out. */
    public void putString(String key, String value) {
        // Dropping nulls keeps the rule that an unset value has no key, e.g.
        // putString("durationFormat", null) leaves the map as it was.
        if (STRING_KEYS.contains(key) && value != null) mStrings.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        if (BOOLEAN_KEYS.contains(key)) mBooleans.put(key, value);
    }

    public void putInteger(String key, int value) {
        if (INTEGER_KEYS.contains(key)) mIntegers.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        // The context is not compared, so two instances holding the same values are equal even
        // when built from different contexts.
        if (!(o instanceof UserPreferences)) return false;
        UserPreferences that = (UserPreferences) o;
        return mStrings.equals(that.mStrings) && mBooleans.equals(that.mBooleans) && mIntegers.equals(that.mIntegers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStrings, mBooleans, mIntegers);
    }
}
