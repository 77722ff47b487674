/*
 * Reads and writes the app's settings and bookkeeping state in the default SharedPreferences:
 * display choices, flight custom field and field group JSON texts, airport options, sync progress,
 * notification state and instructor signature defaults. Every write commits with apply(), so the
 * value is visible to reads at once while the disk write happens later. Several keys work together
 * for sync: a stored hash of the user preferences, compared with the current preferences' hash,
 * decides whether they need syncing; maybeRequestPreferencesSync and resetSync drop that hash to
 * force a sync; and updateUserPreferences writes incoming preferences, then reloads the field
 * groups built from them. Missing keys read back as defaults such as 0, -1, null, true or a
 * default enum constant.
 */
package com.obbevio.logbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.flights.customfields.CustomFields;
import com.obbevio.logbook.notifications.EntitiesNotificationState;
import com.obbevio.logbook.notifications.InAppAlert;
import com.obbevio.logbook.notifications.LogbookInAppAlerts;
import com.obbevio.logbook.signature.InstructorSignature;
import com.obbevio.logbook.util.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's settings and state, kept in the default SharedPreferences. Enums are stored by name.
 */
public class Settings {
    /** How durations are shown: decimal hours to the tenth, or hours and minutes. */
    public enum DurationFormat {
        /**
         * Stored by name(); renaming a constant leaves the stored name unmatched, and getEnum then
         * falls back to the default.
         */
        HOURS_TENTHS,
        HOURS_MINUTES
    }

    public enum CrewMemberSortOrder {
        NAME,
        RECENT
    }

    /**
     * These strings are the SharedPreferences names; changing one orphans the value already stored
     * under the old name.
     */
    private static final String KEY_DURATION_FORMAT = "durationFormat";
    private static final String KEY_CREW_MEMBER_SORT_ORDER = "crewMemberSortOrderName";
    private static final String KEY_AUTO_TAKEOFFS = "autoTakeoffs";
    private static final String KEY_AUTO_LANDINGS = "autoLandings";
    /**
     * Read only by convertLegacyShowFdpStartAndEndTimeFields, which splits it into the two keys
     * below and then removes it.
     */
    private static final String KEY_LEGACY_SHOW_FDP_START_AND_END_TIME = "showFdpStartAndEndTime";
    private static final String KEY_SHOW_FDP_START_TIME = "showFdpStartTime";
    private static final String KEY_SHOW_FDP_END_TIME = "showFdpEndTime";
    private static final String KEY_SHOW_CONVERT_CUSTOM_CREW_POSITIONS = "showConvertCustomCrewPositionsNotification";
    private static final String KEY_SHOW_CONVERT_CUSTOM_DURATION_TYPES = "showConvertCustomDurationTypesNotification";
    private static final String KEY_SHOW_CONVERT_CUSTOM_APPROACH_TYPES = "showConvertCustomApproachTypesNotification";
    private static final String KEY_FLIGHT_CUSTOM_FIELDS = "flightCustomFields";
    private static final String KEY_FLIGHT_CUSTOM_FIELDS_ENABLED = "flightCustomFieldsEnabled";
    private static final String KEY_FLIGHT_CUSTOM_FIELDS_NAMES = "flightCustomFieldsNames";
    private static final String KEY_FLIGHT_CUSTOM_FIELDS_ORDER = "flightCustomFieldsOrder";
    private static final String KEY_FLIGHT_CUSTOM_FIELDS_TYPES = "flightCustomFieldsTypes";
    private static final String KEY_LOCATION_DETECTION_ENABLED = "locationDetectionEnabled";
    private static final String KEY_CURRENT_AIRPORT_ID = "currentAirportId";
    private static final String KEY_DEFAULT_AIRPORT_CODE_TYPE = "defaultAirportCodeType";
    private static final String KEY_FIRST_RUN_AT = "firstRunAt";
    private static final String KEY_BETA_USER = "betaUser";
    private static final String KEY_SYNC_SERVER_TIMESTAMP = "syncServerTimestamp";
    /**
     * Zero in these time keys means the event has not happened yet.
     */
    private static final String KEY_LAST_SYNC_AT = "lastSyncAt";
    private static final String KEY_LAST_SERVER_CHECK_AT = "lastServerCheckAt";
    private static final String KEY_LAST_SYNC_ERROR_AT = "lastSyncErrorAt";
    private static final String KEY_LAST_SYNC_ERROR = "lastSyncError";
    private static final String KEY_CHECKED_FOR_PARTIAL_SYNC = "checkedForPartialSync";
    private static final String KEY_PARTIAL_SYNC_FIXES_APPLIED = "partialSyncFixesApplied";
    /**
     * When the user preferences last changed; 0 means they were never stamped.
     */
    private static final String KEY_PREFERENCES_MODIFIED_AT = "preferencesModifiedAt";
    /**
     * Hash of the user preferences as last synced; while it is absent the preferences count as
     * unsynced.
     */
    private static final String KEY_SYNCED_PREFERENCES_HASH = "syncedPreferencesHash";
    private static final String KEY_SYNCED_OR_IMPORTED_BEFORE_NOTIFICATIONS =
            "syncedOrImportedCurrenciesOrEventsBeforeNotificationsEnabled";
    /**
     * Read and written by the getter and setter below; 0 until a clean-up time is recorded.
     */
    private static final String KEY_LAST_CLEAN_UP_DRAFT_FILES_AT = "lastCleanUpDraftFilesAt";
    private static final String KEY_SERVER_URL = "serverUrl";
    /** The sync and purchase-validation server on this machine. */
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";
    private static final String KEY_CURRENCY_ALERTS = "currencyAlerts";
    private static final String KEY_CURRENCY_NOTIFICATIONS = "currencyNotifications";
    private static final String KEY_EVENT_ALERTS = "eventAlerts";
    private static final String KEY_EVENT_NOTIFICATIONS = "eventNotifications";
    private static final String KEY_INSTRUCTOR_SIGNATURE_DEFAULTS = "instructorSignatureDefaults";

    /**
     * Application context, used to build UserPreferences and to reload the field groups.
     */
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public Settings(Context context) {
        // Keeping the application context means a Settings object holds no activity alive; the
        // default preferences file is the same for any context of the app.
        mContext = context.getApplicationContext();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public DurationFormat getDurationFormat() {
        // Minutes format until the user picks another, or when the stored name no longer matches a
        // constant.
        return getEnum(KEY_DURATION_FORMAT, DurationFormat.class, DurationFormat.HOURS_MINUTES);
    }

    public void setCrewMemberSortOrder(CrewMemberSortOrder order) {
        // Written by name() and read back by name, like every enum setting here.
        putString(KEY_CREW_MEMBER_SORT_ORDER, order.name());
    }

    public void setAutoTakeoffsEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_TAKEOFFS, enabled);
    }

    public void setAutoLandingsEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_LANDINGS, enabled);
    }

    /**
     * The old single switch for the FDP start and end time fields becomes one switch per field.
     * Nothing changes when the old switch was never set.
     */
    public void convertLegacyShowFdpStartAndEndTimeFields() {
        // The contains check matters: without it getBoolean's default of false would turn both new
        // fields off for users who never set the old switch.
        if (!mPrefs.contains(KEY_LEGACY_SHOW_FDP_START_AND_END_TIME)) {
            return;
        }
        boolean show = mPrefs.getBoolean(KEY_LEGACY_SHOW_FDP_START_AND_END_TIME, false);
        // Writing both new keys and removing the old one in one edit makes the conversion happen
        // once; later calls return at the contains check.
        mPrefs.edit()
                .putBoolean(KEY_SHOW_FDP_START_TIME, show)
                .putBoolean(KEY_SHOW_FDP_END_TIME, show)
                .remove(KEY_LEGACY_SHOW_FDP_START_AND_END_TIME)
                .apply();
    }

    public void setShowConvertCustomCrewPositionsNotification(boolean show) {
        putBoolean(KEY_SHOW_CONVERT_CUSTOM_CREW_POSITIONS, show);
    }

    public void setShowConvertCustomDurationTypesNotification(boolean show) {
        putBoolean(KEY_SHOW_CONVERT_CUSTOM_DURATION_TYPES, show);
    }

    public void setShowConvertCustomApproachTypesNotification(boolean show) {
        putBoolean(KEY_SHOW_CONVERT_CUSTOM_APPROACH_TYPES, show);
    }

    // Flight custom field definitions, each a JSON text kept by CustomFields.

    public String getFlightCustomFields() {
        // Null until custom fields are first defined; CustomFields parses the text.
        return mPrefs.getString(KEY_FLIGHT_CUSTOM_FIELDS, null);
    }

    public void setFlightCustomFields(String value) {
        putString(KEY_FLIGHT_CUSTOM_FIELDS, value);
    }

    public String getFlightCustomFieldsEnabled() {
        return mPrefs.getString(KEY_FLIGHT_CUSTOM_FIELDS_ENABLED, null);
    }

    public void setFlightCustomFieldsEnabled(String value) {
        putString(KEY_FLIGHT_CUSTOM_FIELDS_ENABLED, value);
    }

    public String getFlightCustomFieldsNames() {
        return mPrefs.getString(KEY_FLIGHT_CUSTOM_FIELDS_NAMES, null);
    }

    public void setFlightCustomFieldsNames(String value) {
        putString(KEY_FLIGHT_CUSTOM_FIELDS_NAMES, value);
    }

    public String getFlightCustomFieldsOrder() {
        return mPrefs.getString(KEY_FLIGHT_CUSTOM_FIELDS_ORDER, null);
    }

    public void setFlightCustomFieldsOrder(String value) {
        putString(KEY_FLIGHT_CUSTOM_FIELDS_ORDER, value);
    }

    public String getFlightCustomFieldsTypes() {
        return mPrefs.getString(KEY_FLIGHT_CUSTOM_FIELDS_TYPES, null);
    }

    public void setFlightCustomFieldsTypes(String value) {
        putString(KEY_FLIGHT_CUSTOM_FIELDS_TYPES, value);
    }

    /**
     * One of the JSON texts a field group (duration types, approach types, crew positions) keeps,
     * by its key, or null.
     */
    public String getFieldGroupPref(String key) {
        // The key is supplied by the field group itself, so these values live beside the named
        // keys above in the same preferences file.
        return mPrefs.getString(key, null);
    }

    public void setFieldGroupPref(String key, String value) {
        putString(key, value);
    }

    // Airports

    public boolean isLocationDetectionEnabled() {
        // Detection is on until the user turns it off.
        return mPrefs.getBoolean(KEY_LOCATION_DETECTION_ENABLED, true);
    }

    public void setLocationDetectionEnabled(boolean enabled) {
        putBoolean(KEY_LOCATION_DETECTION_ENABLED, enabled);
    }

    /** The id of the airport the device was last located at, -1 if none. */
    public long getCurrentAirportId() {
        // -1 is the no-airport value, both as the default and for callers to store.
        return mPrefs.getLong(KEY_CURRENT_AIRPORT_ID, -1);
    }

    public void setCurrentAirportId(long airportId) {
        putLong(KEY_CURRENT_AIRPORT_ID, airportId);
    }

    public Airport.CodeType getDefaultAirportCodeType() {
        // ICAO codes are shown unless another code type was stored.
        return getEnum(KEY_DEFAULT_AIRPORT_CODE_TYPE, Airport.CodeType.class, Airport.CodeType.ICAO);
    }

    public void setDefaultAirportCodeType(Airport.CodeType codeType) {
        putString(KEY_DEFAULT_AIRPORT_CODE_TYPE, codeType.name());
    }

    // Sync state

    /** The base address of the sync and purchase-validation server. */
    public String getServerUrl() {
        // Without a stored URL the built-in default from DEFAULT_SERVER_URL is used.
        return mPrefs.getString(KEY_SERVER_URL, DEFAULT_SERVER_URL);
    }

    /** The time of the first run; the first read sets it to now. */
    public long getFirstRunAt() {
        // 0 means unset, so the first call stores the current time and every later call returns
        // that same stored time.
        long firstRunAt = mPrefs.getLong(KEY_FIRST_RUN_AT, 0);
        if (firstRunAt == 0) {
            firstRunAt = System.currentTimeMillis();
            putLong(KEY_FIRST_RUN_AT, firstRunAt);
        }
        return firstRunAt;
    }

    public boolean isBetaUser() {
        return mPrefs.getBoolean(KEY_BETA_USER, false);
    }

    public void setBetaUser(boolean betaUser) {
        putBoolean(KEY_BETA_USER, betaUser);
    }

    /** The server's base timestamp after the last full sync, 0 before the first. */
    public long getSyncServerTimestamp() {
        // Zero makes the next sync a full one from the start.
        return mPrefs.getLong(KEY_SYNC_SERVER_TIMESTAMP, 0);
    }

    public void setSyncServerTimestamp(long timestamp) {
        putLong(KEY_SYNC_SERVER_TIMESTAMP, timestamp);
    }

    public long getLastSyncAt() {
        return mPrefs.getLong(KEY_LAST_SYNC_AT, 0);
    }

    public void setLastSyncAt(long time) {
        putLong(KEY_LAST_SYNC_AT, time);
    }

    public void setLastServerCheckAt(long time) {
        putLong(KEY_LAST_SERVER_CHECK_AT, time);
    }

    /** When the last sync failed, 0 if none has. */
    public long getLastSyncErrorAt() {
        return mPrefs.getLong(KEY_LAST_SYNC_ERROR_AT, 0);
    }

    public String getLastSyncError() {
        return mPrefs.getString(KEY_LAST_SYNC_ERROR, null);
    }

    public void setLastSyncError(long time, String error) {
        // Time and message go in one edit so they are always written together.
        mPrefs.edit()
                .putLong(KEY_LAST_SYNC_ERROR_AT, time)
                .putString(KEY_LAST_SYNC_ERROR, error)
                .apply();
    }

    /** True until a check for partially-synced entities has been recorded. */
    public boolean needToCheckForPartialSync() {
        // The check runs until recordCheckForPartialSync stores true, then never again.
        return !mPrefs.getBoolean(KEY_CHECKED_FOR_PARTIAL_SYNC, false);
    }

    public void recordCheckForPartialSync(boolean fixesApplied) {
        // Both flags go in one edit, so whether fixes were applied is stored with the check
        // itself.
        mPrefs.edit()
                .putBoolean(KEY_CHECKED_FOR_PARTIAL_SYNC, true)
                .putBoolean(KEY_PARTIAL_SYNC_FIXES_APPLIED, fixesApplied)
                .apply();
    }

    public long getPreferencesModifiedAt() {
        return mPrefs.getLong(KEY_PREFERENCES_MODIFIED_AT, 0);
    }

    public void setPreferencesModifiedAt(long time) {
        putLong(KEY_PREFERENCES_MODIFIED_AT, time);
    }

    public void setSyncedPreferencesHash(int hash) {
        // hasPreferencesToSync compares this with getUserPreferences().hashCode().
        mPrefs.edit().putInt(KEY_SYNCED_PREFERENCES_HASH, hash).apply();
    }

    /**
     * Forgets the synced hash so the preferences count as unsynced, and stamps them modified now
     * if they never were.
     */
    public void maybeRequestPreferencesSync() {
        // Removing the hash makes hasPreferencesToSync answer true at its contains check, whatever
        // the preferences hash to.
        SharedPreferences.Editor editor = mPrefs.edit().remove(KEY_SYNCED_PREFERENCES_HASH);
        // Only stamped when unset, so an existing modified time is kept and not moved forward.
        if (getPreferencesModifiedAt() == 0) {
            editor.putLong(KEY_PREFERENCES_MODIFIED_AT, System.currentTimeMillis());
        }
        editor.apply();
    }

    /** Forgets all sync state, so the next sync starts from scratch. */
    public void resetSync() {
        // Leaves the preferences' modified time, the first-run time and the partial-sync flags in
        // place; dropping the synced hash makes the preferences count as unsynced again.
        mPrefs.edit()
                .remove(KEY_SYNC_SERVER_TIMESTAMP)
                .remove(KEY_LAST_SYNC_AT)
                .remove(KEY_LAST_SERVER_CHECK_AT)
                .remove(KEY_LAST_SYNC_ERROR_AT)
                .remove(KEY_LAST_SYNC_ERROR)
                .remove(KEY_SYNCED_PREFERENCES_HASH)
                .apply();
    }

    public void setSyncedOrImportedCurrenciesOrEventsBeforeNotificationsEnabled(boolean value) {
        // Stored under its key and only set here; no getter reads it in this class.
        putBoolean(KEY_SYNCED_OR_IMPORTED_BEFORE_NOTIFICATIONS, value);
    }

    public long getLastCleanUpDraftFilesAt() {
        return mPrefs.getLong(KEY_LAST_CLEAN_UP_DRAFT_FILES_AT, 0);
    }

    public void setLastCleanUpDraftFilesAt(long time) {
        putLong(KEY_LAST_CLEAN_UP_DRAFT_FILES_AT, time);
    }

    /** The preferences that sync and go into backups, as they are now. */
    public UserPreferences getUserPreferences() {
        // Built anew from the current preferences on each call, so it reflects writes made just
        // before.
        return UserPreferences.fromSharedPreferences(mContext);
    }

    /** Takes preferences from a sync or a restore, and reloads the field groups they define. */
    public void updateUserPreferences(UserPreferences prefs) {
        // The write has to come first: each reload reads the field group definitions back from the
        // preferences just written.
        prefs.writeToSharedPreferences();
        CustomFields.reload(mContext);
        DurationTypes.getInstance(mContext).reload();
        ApproachTypes.getInstance(mContext).reload();
        CrewPositions.getInstance(mContext).reload();
    }

    /** Whether the preferences changed since they were last synced. */
    public boolean hasPreferencesToSync() {
        // The contains check comes first because getInt's default of 0 could equal a real hash of
        // 0. With a stored hash of 5 and current preferences hashing to 5 nothing needs syncing;
        // any other current hash makes this true.
        return !mPrefs.contains(KEY_SYNCED_PREFERENCES_HASH)
                || mPrefs.getInt(KEY_SYNCED_PREFERENCES_HASH, 0) != getUserPreferences().hashCode();
    }

    private <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
        // A missing key skips parsing and returns defaultValue.
        String name = mPrefs.getString(key, null);
        if (name != null) {
            try {
                // valueOf is case-sensitive, so a stored "hours_minutes" matches no constant and
                // lands in the catch.
                return Enum.valueOf(type, name);
            } catch (IllegalArgumentException e) {
                // An unknown name is only logged; the method then falls through to defaultValue
                // and the stored text stays as it was.
                Log.w("Unknown %s: %s", key, name);
            }
        }
        return defaultValue;
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background.
        mPrefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    private void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).apply();
    }

    /** The in-app alerts of the currencies, most urgent first. */
    public List<InAppAlert> getCurrencyAlerts() {
        // Stored as one JSON text, written by setCurrencyAlerts through LogbookInAppAlerts.
        return LogbookInAppAlerts.fromJsonString(mPrefs.getString(KEY_CURRENCY_ALERTS, null));
    }

    public void setCurrencyAlerts(List<InAppAlert> alerts) {
        mPrefs.edit().putString(KEY_CURRENCY_ALERTS, LogbookInAppAlerts.toJsonString(alerts)).apply();
    }

    /** Which currency notifications were shown; a fresh copy each call. */
    public EntitiesNotificationState getCurrencyNotifications() {
        // Changes to the returned state persist only once it is passed back to
        // setCurrencyNotifications.
        return EntitiesNotificationState.fromJsonString(mPrefs.getString(KEY_CURRENCY_NOTIFICATIONS, null));
    }

    public void setCurrencyNotifications(EntitiesNotificationState state) {
        mPrefs.edit().putString(KEY_CURRENCY_NOTIFICATIONS, state.toJsonString()).apply();
    }

    /** The in-app alerts of the events, most urgent first. */
    public List<InAppAlert> getEventAlerts() {
        // Kept in its own key, apart from the currency alerts, in the same JSON form.
        return LogbookInAppAlerts.fromJsonString(mPrefs.getString(KEY_EVENT_ALERTS, null));
    }

    public void setEventAlerts(List<InAppAlert> alerts) {
        mPrefs.edit().putString(KEY_EVENT_ALERTS, LogbookInAppAlerts.toJsonString(alerts)).apply();
    }

    /** Which event notifications were shown; a fresh copy each call. */
    public EntitiesNotificationState getEventNotifications() {
        // Changes to the returned state persist only once it is passed back to
        // setEventNotifications.
        return EntitiesNotificationState.fromJsonString(mPrefs.getString(KEY_EVENT_NOTIFICATIONS, null));
    }

    public void setEventNotifications(EntitiesNotificationState state) {
        mPrefs.edit().putString(KEY_EVENT_NOTIFICATIONS, state.toJsonString()).apply();
    }

    /** The instructor's details last used to sign, to fill the next signature in; null if none. */
    public InstructorSignature getInstructorSignatureDefaults() {
        String json = mPrefs.getString(KEY_INSTRUCTOR_SIGNATURE_DEFAULTS, null);
        if (json == null) {
            return null;
        }
        try {
            // The stored text is parsed afresh on each call, so callers get a new object each
            // time.
            return InstructorSignature.fromJsonObject(new JSONObject(json));
        } catch (JSONException e) {
            // A stored text that isn't valid JSON is logged and treated as having no defaults.
            Log.w("Unreadable instructor signature defaults");
            return null;
        }
    }

    public void setInstructorSignatureDefaults(InstructorSignature defaults) {
        // Passing null stores null, which SharedPreferences treats as removing the key, so the
        // getter then returns null.
        mPrefs.edit().putString(KEY_INSTRUCTOR_SIGNATURE_DEFAULTS,
                defaults == null ? null : defaults.getJson()).apply();
    }
}
