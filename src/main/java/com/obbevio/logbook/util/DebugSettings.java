package com.obbevio.logbook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.obbevio.logbook.billing.PurchasesDebug;

/**
 * Developer overrides, kept in the SharedPreferences file "debug_settings". Nothing in the app
 * writes them, so an installed app sees the defaults: sync on, no overrides.
 *
 * Keys: "sync_enabled" (boolean), "uovr" (a user id sent to the server in place of the signed-in
 * user's), "current_airport" (an ICAO code), "current_location" ("latitude,longitude") and
 * "purchases_scenario" (a PurchasesDebug.Scenario name).
 */
public final class DebugSettings {
    private static final String PREFS_NAME = "debug_settings";

    private static DebugSettings sInstance;

    private final SharedPreferences mPrefs;

    private DebugSettings(Context context) {
        // The application context keeps the singleton from holding an Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized DebugSettings getInstance(Context context) {
        // Only one instance is ever made; every later context is ignored.
        if (sInstance == null) {
            sInstance = new DebugSettings(context);
        }
        return sInstance;
    }

    /** Whether sync runs at all; true unless turned off. */
    public boolean isSyncEnabled() {
        return mPrefs.getBoolean("sync_enabled", true);
    }

    /** The user id override for sync requests, or null. */
    public String getUOVR() {
        return mPrefs.getString("uovr", null);
    }

    /**
     * The debug purchases scenario to show in place of the user's real purchases, or null (the
     * default) for the real ones.
     */
    public PurchasesDebug.Scenario getPurchasesScenario() {
        String value = mPrefs.getString("purchases_scenario", null);
        // A name that isn't a Scenario constant throws IllegalArgumentException.
        return value == null ? null : PurchasesDebug.Scenario.valueOf(value);
    }

    /** The ICAO code to report as the current airport, or null. */
    public String getCurrentAirport() {
        return mPrefs.getString("current_airport", null);
    }

    /**
     * The location to report as the current one, or null. It is timestamped now, so it is never
     * too old to use.
     */
    public Location getCurrentLocation() {
        String value = mPrefs.getString("current_location", null);
        if (value == null) {
            return null;
        }
        // Spaces around the comma are allowed because of trim, e.g. "1.5, -2.25". A value without
        // a comma throws ArrayIndexOutOfBoundsException; one that isn't a number throws
        // NumberFormatException.
        String[] parts = value.split(",");
        Location location = new Location("debug");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
