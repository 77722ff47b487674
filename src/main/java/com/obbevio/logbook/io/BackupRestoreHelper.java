/*
 * Backs up all logbook data into a zip archive and restores it from such an archive or from an
 * older plain-JSON file. backupData calls createBackupFile, which loads LogbookData from the
 * database and serializes it, plus the current user preferences, into one JSON entry through the
 * per-type toJson overloads, then appends each stored user file under a files/ prefix. restoreData
 * detects the format, extracts user files that are not already on disk, parses the JSON back into
 * entities with the matching to* readers, and hands the result to LogbookData.updateDb. Each
 * writer and reader pair must agree on key names and on the two version numbers written into the
 * JSON.
 */
package com.obbevio.logbook.io;

import android.content.Context;
import android.net.Uri;

import com.obbevio.logbook.Aircraft;
import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.CrewMember;
import com.obbevio.logbook.CrewPositions;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.airports.AirportNotes;
import com.obbevio.logbook.currency.Currency;
import com.obbevio.logbook.events.Event;
import com.obbevio.logbook.files.EntityFiles;
import com.obbevio.logbook.files.LogbookFile;
import com.obbevio.logbook.files.LogbookFiles;
import com.obbevio.logbook.flights.customfields.FlightCustomFields;
import com.obbevio.logbook.sync.FileSyncStatus;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.JsonUtil;
import com.obbevio.logbook.util.StorageUtil;
import com.obbevio.logbook.util.UserPreferences;
import com.obbevio.logbook.util.Util;
import com.obbevio.logbook.util.images.ImageFileType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for backing up <i>all</i> user data (all data in the database, app user
 * preferences, and user files). Backed up data can be restored by this app on this
 * device or a different device or a fresh install.
 */
public class BackupRestoreHelper {

    private static final boolean LOGV = false;
    /**
     * Upper bound on a logged JSONException message in readBackupData; longer messages are cut to
     * this many characters plus "...".
     */
    private static final int MAX_ERROR_MSG_LENGTH = 200;
    /**
     * Spaces per nesting level passed to JSONObject.toString, so logbook.json inside the archive
     * is indented, readable text rather than one long line.
     */
    private static final int BACKUP_FILE_INDENT_LEVEL = 2;
    /**
     * Name of the single zip entry holding all records and preferences; restoreData compares entry
     * names to it exactly and fails if no such entry appears.
     */
    private static final String LOGBOOK_JSON_FILE = "logbook.json";
    /**
     * Prefix of zip entries holding user file bytes; what follows it is the file id plus an
     * optional extension, e.g. "files/42.jpg". restoreData strips exactly this many characters, so
     * the trailing slash is part of the rule.
     */
    private static final String FILES_DIRECTORY = "files/";
    /**
     * New backups get this suffix; the legacy suffix below is one of the two signs
     * isLegacyBackupFile uses to choose the plain-JSON restore path.
     */
    private static final String BACKUP_FILE_EXTENSION = ".zip";
    private static final String LEGACY_BACKUP_FILE_EXTENSION = ".backup";

    // NOTE: All JSON key names must NEVER BE CHANGED!
    private static final String KEY_DATA_SCHEMA_VERSION = "dataSchemaVersion";
    // Deprecated: Use KEY_DATA_SCHEMA_VERSION instead
    @Deprecated
    private static final String KEY_APP_VERSION = "appVersion";
    /**
     * Top-level key of the preferences object; readBackupData treats it as optional and leaves
     * prefs null when absent.
     */
    private static final String KEY_PREFS = "preferences";
    /**
     * Keys of the top-level record arrays. On restore, flights, aircraft and airportNotes are read
     * with getJSONArray and must be present; the remaining arrays are checked with has() and
     * default to empty lists.
     */
    private static final String KEY_FLIGHTS = "flights";
    private static final String KEY_AIRCRAFT = "aircraft";
    private static final String KEY_AIRCRAFT_MODELS = "aircraftModels";
    private static final String KEY_CREW_MEMBERS = "crewMembers";
    private static final String KEY_AIRPORTS = "airports";
    private static final String KEY_CURRENCIES = "currencies";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_AIRPORT_NOTES = "airportNotes";
    private static final String KEY_LOGBOOK_FILES = "logbookFiles";

    /**
     * Used for the content resolver when reading a backup URI, for Settings and UserPreferences,
     * and for locating export and user-file storage.
     */
    private final Context mContext;
    /**
     * Fetched once per helper; readBackupData passes it to toFlight for migrating old crew data,
     * and toCrewMember uses it to drop default positions that no longer exist.
     */
    private final CrewPositions mCrewPositionsMgr;

    public BackupRestoreHelper(Context context) {
        mContext = context;
        mCrewPositionsMgr = CrewPositions.getInstance(context);
    }

    /**
     * Never throws: any failure while writing the archive or obtaining the export URI is sent to
     * Log.toServer and returned in BackupResult.error, so callers must check error before using
     * fileUri.
     */
    public BackupResult backupData() {
        try {
            File backupFile = createBackupFile();
            Uri exportUri = StorageUtil.getExportFileUri(mContext, backupFile);
            return new BackupResult(exportUri);
        } catch (Exception e) {
            Log.toServer(e);
            return new BackupResult(e);
        }
    }

    /**
     * Writes the whole archive in one pass: first the logbook.json entry, then one entry per
     * stored user file, returning the file only after both streams are closed.
     */
    private File createBackupFile() throws IOException, JSONException {
        File file = StorageUtil.createFileToExport(mContext, BACKUP_FILE_EXTENSION);
        // Both streams are resources of this try, so the zip stream is closed before the file
        // stream; closing it writes the zip directory, and the file is returned only after that.
        try (FileOutputStream fos = new FileOutputStream(file);
                ZipOutputStream zos = new ZipOutputStream(fos)) {
            // Write JSON data to backup file
            LogbookData data = LogbookData.fetchFromDb(mContext);
            // Serializing before putNextEntry means a JSONException aborts before any zip entry
            // has been opened.
            JSONObject jsonData = toJson(data);
            // Bytes are encoded as UTF-8 explicitly; restoreData reads the entry back with
            // Util.readTextFile.
            String jsonString = jsonData.toString(BACKUP_FILE_INDENT_LEVEL);

            // The JSON entry goes first, but restoreData accepts entries in any order, so this
            // ordering is not relied on when reading.
            ZipEntry zipJson = new ZipEntry(LOGBOOK_JSON_FILE);
            zos.putNextEntry(zipJson);
            zos.write(jsonString.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();

            // Also write user files (files attached to aircraft, flights, etc.)
            LogbookFiles logbookFiles = LogbookFiles.getInstance(mContext);
            // One entry per file known to LogbookFiles; the matching metadata rows were already
            // written into logbook.json by toJson(LogbookData), keyed by the same id.
            for (LogbookFile model : logbookFiles.allFiles()) {
                // The extension comes from the stored content type; restoreData discards
                // everything from the first dot, so only the id part of the name is needed to
                // restore.
                ImageFileType imageFileType = ImageFileType.fromContentType(model.contentType);
                String fileExt = imageFileType.fileExtension();
                // For example, an id of 42 and an extension of ".jpg" give the entry name
                // "files/42.jpg".
                String zipFilePath = FILES_DIRECTORY + model.id + fileExt;
                ZipEntry zipFile = new ZipEntry(zipFilePath);
                zos.putNextEntry(zipFile);
                // The bytes are read from the file the id maps to on disk; an exception opening it
                // ends the loop and propagates out of backupData as an error result.
                File diskFile = logbookFiles.fileForId(model.id);
                try (FileInputStream fis = new FileInputStream(diskFile)) {
                    // Each input stream is closed right after copying, so at most one user file is
                    // open at a time regardless of how many files exist.
                    Util.copy(fis, zos);
                }
                zos.closeEntry();
            }
        }
        return file;
    }

    /**
     * Builds the single top-level object that readBackupData parses: two version numbers, the
     * preferences object, and one array per entity type in the order of the lists in data.
     */
    private JSONObject toJson(LogbookData data) throws JSONException {
        JSONObject json = new JSONObject();
        // These two literals are the same ones readBackupData compares against; a backup carrying
        // a larger value is rejected, so the writer and reader values have to change together.
        json.put(KEY_DATA_SCHEMA_VERSION, 110);
        json.put(KEY_APP_VERSION, 124);

        // Preferences come from Settings at backup time rather than from the LogbookData snapshot.
        Settings settings = new Settings(mContext);
        UserPreferences userPreferences = settings.getUserPreferences();
        json.put(KEY_PREFS, toJson(userPreferences));

        // Each array keeps the order of the corresponding list; an empty list still produces an
        // empty array, which the required arrays on restore depend on.
        JSONArray flightsArray = new JSONArray();
        for (Flight flight : data.flights) {
            flightsArray.put(toJson(flight));
        }
        json.put(KEY_FLIGHTS, flightsArray);

        JSONArray aircraftArray = new JSONArray();
        for (Aircraft aircraft : data.aircraft) {
            aircraftArray.put(toJson(aircraft));
        }
        json.put(KEY_AIRCRAFT, aircraftArray);

        JSONArray aircraftModelsArray = new JSONArray();
        for (AircraftModel model : data.aircraftModels) {
            aircraftModelsArray.put(toJson(model));
        }
        json.put(KEY_AIRCRAFT_MODELS, aircraftModelsArray);

        JSONArray crewArray = new JSONArray();
        for (CrewMember crewMember : data.crewMembers) {
            crewArray.put(toJson(crewMember));
        }
        json.put(KEY_CREW_MEMBERS, crewArray);

        JSONArray airportsArray = new JSONArray();
        for (Airport airport : data.airports) {
            airportsArray.put(toJson(airport));
        }
        json.put(KEY_AIRPORTS, airportsArray);

        JSONArray airportNotesArray = new JSONArray();
        for (AirportNotes airportNotes : data.airportNotes) {
            airportNotesArray.put(toJson(airportNotes));
        }
        json.put(KEY_AIRPORT_NOTES, airportNotesArray);

        JSONArray currenciesArray = new JSONArray();
        for (Currency currency : data.currencies) {
            currenciesArray.put(toJson(currency));
        }
        json.put(KEY_CURRENCIES, currenciesArray);

        JSONArray eventsArray = new JSONArray();
        for (Event event : data.events) {
            eventsArray.put(toJson(event));
        }
        json.put(KEY_EVENTS, eventsArray);

        // Only metadata goes here; the file bytes themselves are stored as separate zip entries by
        // createBackupFile.
        JSONArray filesArray = new JSONArray();
        for (LogbookFile file : data.files) {
            filesArray.put(toJson(file));
        }
        json.put(KEY_LOGBOOK_FILES, filesArray);

        return json;
    }

    /**
     * Restores from either backup format and writes the result through LogbookData.updateDb,
     * returning the parsed data; failures are rethrown to the caller, unlike backupData.
     */
    public LogbookData restoreData(Uri uri, boolean askUserBeforeOverwrite,
            boolean askBeforeRestoringPrefs) throws Exception {
        // isLegacyBackupFile opens its own stream on the URI, so the zip path below reopens the
        // URI from the start.
        if (isLegacyBackupFile(uri)) {
            return restoreFromLegacyBackupFile(
                    uri, askUserBeforeOverwrite, askBeforeRestoringPrefs);
        } else {
            // Tracks only files this call wrote, so cleanup on failure removes them without
            // touching files that were on disk before the restore.
            List<File> restoredFiles = new ArrayList<>();
            try (InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
                    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inputStream))) {
                LogbookData data = null;
                // Entries are processed in archive order, so user files may be written before
                // logbook.json has been parsed or validated.
                for (ZipEntry ze; (ze = zis.getNextEntry()) != null; ) {
                    String name = ze.getName();
                    if (name.equals(LOGBOOK_JSON_FILE)) {
                        // Reading from the ZipInputStream yields only the current entry's bytes,
                        // because the stream reports end of input at each entry boundary.
                        String jsonString = Util.readTextFile(zis, false);
                        data = readBackupData(jsonString);
                    } else if (name.startsWith(FILES_DIRECTORY)) {
                        // A directory entry such as "files/" would otherwise reach Long.parseLong
                        // with an empty id.
                        if (ze.isDirectory()) {
                            Log.w("Skipping directory entry: %s", name);
                            continue;
                        }
                        // Example: "files/42.jpg" becomes "42.jpg"; the first dot is at index 2,
                        // so the id text is "42". A name without a dot is used whole as the id.
                        String fileNameWithExt = name.substring(FILES_DIRECTORY.length());
                        String fileId = fileNameWithExt;
                        int i = fileNameWithExt.indexOf('.');
                        if (i > -1) {
                            fileId = fileId.substring(0, i);
                        }
                        // A non-numeric name throws NumberFormatException, which the catch below
                        // handles like any other failure by deleting files already extracted.
                        long id = Long.parseLong(fileId);
                        File diskFile = LogbookFiles.getInstance(mContext).fileForId(id);
                        // Existing files are never overwritten, and skipped files are not added to
                        // restoredFiles, so a failed restore cannot delete them.
                        if (!diskFile.exists()) {
                            Util.writeFile(diskFile, zis);
                            restoredFiles.add(diskFile);
                        } else {
                            Log.w("Skipping file %s; already exists on disk", fileNameWithExt);
                        }
                    } else {
                        // Should never happen
                        Log.w("Restore: Unexpected entry in zip: %s", name);
                    }
                }
                // Checked only after the loop because the JSON entry may come last; any extracted
                // user files are removed by the catch below when this throws.
                if (data == null) {
                    throw new RuntimeException("Restore: Zip file missing "+LOGBOOK_JSON_FILE);
                }
                // Kept inside the try so that a failure while writing the database also removes
                // the user files extracted above.
                data.updateDb(mContext, askUserBeforeOverwrite, askBeforeRestoringPrefs);
                return data;
            } catch (Exception e) {
                Log.toServer(e);
                Log.w("Restore: Unexpected error, deleting restored files");
                for (File file : restoredFiles) {
                    if (!file.delete()) {
                        Log.w("Restore: Could not delete %s", file.getAbsolutePath());
                    }
                }
                throw e;
            }
        }
    }

    /**
     * Returns true for a name ending in the legacy suffix; otherwise reads one byte and treats the
     * content as JSON only if it is an opening brace. A zip archive starts with "PK", so it falls
     * to the zip path.
     */
    private boolean isLegacyBackupFile(Uri backupFileUri) throws IOException {
        String fileName = Assert.notNull(backupFileUri.getLastPathSegment());
        if (fileName.endsWith(LEGACY_BACKUP_FILE_EXTENSION)) {
            return true;
        } else {
            // Check first char of file to see if it's a JSON file
            char firstByte;
            try (InputStream inputStream = mContext.getContentResolver()
                                                    .openInputStream(backupFileUri)) {
                // read() returns -1 for an empty stream, which casts to a char other than '{', so
                // an empty file is treated as a zip and later fails for lacking logbook.json.
                firstByte = (char)inputStream.read();
                return (firstByte == '{');
            }
        }
    }

    /**
     * A legacy file holds only the JSON text, so no user files are extracted and nothing needs
     * deleting if parsing or updateDb fails.
     */
    private LogbookData restoreFromLegacyBackupFile(Uri backupFileUri,
            boolean askUserBeforeOverwrite, boolean askBeforeRestoringPrefs) throws Exception {
        InputStream stream = mContext.getContentResolver().openInputStream(backupFileUri);
        String jsonString = Util.readTextFile(stream);
        LogbookData data = readBackupData(jsonString);
        data.updateDb(mContext, askUserBeforeOverwrite, askBeforeRestoringPrefs);
        return data;
    }

    /**
     * Parses the JSON text into a LogbookData without touching the database; version checks run
     * first so a newer backup is rejected before any record is read.
     */
    private LogbookData readBackupData(String jsonString) throws Exception {
        try {
            JSONObject json = new JSONObject(jsonString);
            // A missing key gives 0, which skips the check so older backups are accepted. Example:
            // 110 or less passes, 111 throws and asks for an app update.
            int dataSchemaVersion = json.optInt(KEY_DATA_SCHEMA_VERSION, 0);
            if (dataSchemaVersion > 0 && 110 < dataSchemaVersion) {
                throw new Exception("Update the app before restoring from this backup file");
            }
            // Same rule for the older app-version key against 124; a backup carrying both keys
            // must pass both checks.
            int appVersion = json.optInt(KEY_APP_VERSION, 0);
            if (appVersion > 0 && 124 < appVersion) {
                throw new Exception("Update the app before restoring from this backup file");
            }

            // Preferences are read here but saved by updateDb once the logbook is restored, so a
            // later JSONException or a declined overwrite leaves the user's preferences as they were.
            UserPreferences prefs = null;
            if (json.has(KEY_PREFS)) {
                prefs = toUserPreferences(json.getJSONObject(KEY_PREFS));
            }

            // Required: getJSONArray throws JSONException when the key is absent, which ends the
            // whole parse.
            JSONArray flightsArray = json.getJSONArray(KEY_FLIGHTS);
            List<Flight> flights = new ArrayList<>();
            for (int i = 0, len = flightsArray.length(); i < len; i++) {
                JSONObject item = flightsArray.getJSONObject(i);
                // Passes true so crew data in older formats is migrated on restore; the public
                // toFlight overload passes false.
                Flight flight = toFlight(item, true, mCrewPositionsMgr);
                flights.add(flight);
            }

            JSONArray aircraftArray = json.getJSONArray(KEY_AIRCRAFT);
            List<Aircraft> aircraft = new ArrayList<>();
            for (int i = 0, len = aircraftArray.length(); i < len; i++) {
                JSONObject item = aircraftArray.getJSONObject(i);
                aircraft.add(toAircraft(item));
            }

            // Optional sections like this one use has() first, so a backup without the key
            // restores with an empty list.
            List<AircraftModel> aircraftModels = new ArrayList<>();
            if (json.has(KEY_AIRCRAFT_MODELS)) {
                JSONArray modelArray = json.getJSONArray(KEY_AIRCRAFT_MODELS);
                for (int i = 0, len = modelArray.length(); i < len; i++) {
                    JSONObject item = modelArray.getJSONObject(i);
                    aircraftModels.add(toAircraftModel(item));
                }
            }

            List<CrewMember> crewMembers = new ArrayList<>();
            if (json.has(KEY_CREW_MEMBERS)) {
                JSONArray crewArray = json.getJSONArray(KEY_CREW_MEMBERS);
                for (int i = 0, len = crewArray.length(); i < len; i++) {
                    JSONObject item = crewArray.getJSONObject(i);
                    crewMembers.add(toCrewMember(item));
                }
            }

            List<Airport> airports = new ArrayList<>();
            if (json.has(KEY_AIRPORTS)) {
                JSONArray airportsArray = json.getJSONArray(KEY_AIRPORTS);
                for (int i = 0, len = airportsArray.length(); i < len; i++) {
                    JSONObject item = airportsArray.getJSONObject(i);
                    airports.add(toAirport(item));
                }
            }

            // Required like flights and aircraft; a backup lacking this key fails with
            // JSONException.
            JSONArray airportNotesArray = json.getJSONArray(KEY_AIRPORT_NOTES);
            List<AirportNotes> airportNotes = new ArrayList<>();
            for (int i = 0, len = airportNotesArray.length(); i < len; i++) {
                JSONObject item = airportNotesArray.getJSONObject(i);
                airportNotes.add(toAirportNotes(item));
            }

            List<Currency> currencies = new ArrayList<>();
            if (json.has(KEY_CURRENCIES)) {
                JSONArray currenciesArray = json.getJSONArray(KEY_CURRENCIES);
                for (int i = 0, len = currenciesArray.length(); i < len; i++) {
                    JSONObject item = currenciesArray.getJSONObject(i);
                    Currency currency = toCurrency(item);
                    currencies.add(currency);
                }
            }

            List<Event> events = new ArrayList<>();
            if (json.has(KEY_EVENTS)) {
                JSONArray eventsArray = json.getJSONArray(KEY_EVENTS);
                for (int i = 0, len = eventsArray.length(); i < len; i++) {
                    JSONObject item = eventsArray.getJSONObject(i);
                    Event event = toEvent(item);
                    events.add(event);
                }
            }

            // These rows describe the user files; their bytes come from the files/ zip entries
            // handled in restoreData.
            List<LogbookFile> logbookFiles = new ArrayList<>();
            if (json.has(KEY_LOGBOOK_FILES)) {
                JSONArray logbookFilesArray = json.getJSONArray(KEY_LOGBOOK_FILES);
                for (int i = 0, len = logbookFilesArray.length(); i < len; i++) {
                    JSONObject item = logbookFilesArray.getJSONObject(i);
                    LogbookFile file = toLogbookFile(item);
                    logbookFiles.add(file);
                }
            }

            // prefs is null when the backup has no preferences object.
            return new LogbookData(flights, aircraft, aircraftModels, crewMembers, airports,
                    airportNotes, currencies, events, logbookFiles, prefs);
        } catch (JSONException e) {
            // Example: a 250-character message is logged as its first 200 characters followed by
            // "...", 203 characters in total; the full exception is still rethrown.
            String exceptionMessage = e.getMessage();
            if (exceptionMessage.length() > MAX_ERROR_MSG_LENGTH) {
                exceptionMessage = exceptionMessage.substring(0, MAX_ERROR_MSG_LENGTH) + "...";
            }
            Log.e("Import failed: " + exceptionMessage);
            throw e;
        }
    }

    /**
     * Writes each preference under its own key with its native type, so toUserPreferences can read
     * strings, booleans and integers back from the same three key groups.
     */
    private static JSONObject toJson(UserPreferences userPreferences) throws JSONException {
        JSONObject json = new JSONObject();
        for (String key : userPreferences.getStringKeys()) {
            json.put(key, userPreferences.getString(key));
        }
        for (String key : userPreferences.getBooleanKeys()) {
            json.put(key, userPreferences.getBoolean(key));
        }
        for (String key : userPreferences.getIntegerKeys()) {
            json.put(key, userPreferences.getInteger(key));
        }
        return json;
    }

    /**
     * Reads only keys listed as valid for each type; keys in the JSON outside those lists are
     * ignored, and valid keys absent from the JSON are simply not put.
     */
    private UserPreferences toUserPreferences(JSONObject json) throws JSONException {
        UserPreferences prefs = new UserPreferences(mContext);
        for (String key : prefs.getValidStringKeys()) {
            if (json.has(key)) {
                // The value goes through JsonUtil.parseJsonString, the same helper used for
                // nullable strings in the entity readers.
                prefs.putString(key, JsonUtil.parseJsonString(json.get(key)));
            }
        }
        for (String key : prefs.getValidBooleanKeys()) {
            if (json.has(key)) {
                // org.json getBoolean accepts true, false or the strings "true" and "false"; any
                // other value throws and aborts the whole restore.
                prefs.putBoolean(key, json.getBoolean(key));
            }
        }
        for (String key : prefs.getValidIntegerKeys()) {
            if (json.has(key)) {
                prefs.putInteger(key, json.getInt(key));
            }
        }
        return prefs;
    }

    /**
     * Writes every key even when the value is absent, through the JsonUtil ...OrJsonNull helpers,
     * because toFlight reads most keys with get(), which throws JSONException when a key is
     * missing.
     */
    private JSONObject toJson(Flight flight) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", flight.id);
        json.put("date", JsonUtil.dateStringOrJsonNull(flight.date));
        json.put("flightNumber", JsonUtil.stringOrJsonNull(flight.flight_number));
        json.put("aircraftIdent", JsonUtil.stringOrJsonNull(flight.aircraft_ident));
        // The model field is stored under the key "aircraftType"; toFlight reads the same key, so
        // the key and the field name differ on purpose.
        json.put("aircraftType", JsonUtil.stringOrJsonNull(flight.aircraft_model));
        json.put("fromAirport", JsonUtil.stringOrJsonNull(flight.from_airport));
        json.put("fromAirportCodeType", JsonUtil.stringOrJsonNull(flight.from_airport_code_type));
        json.put("waypointAirports", flight.getWaypointAirportsAsJson());
        json.put("toAirport", JsonUtil.stringOrJsonNull(flight.to_airport));
        json.put("toAirportCodeType", JsonUtil.stringOrJsonNull(flight.to_airport_code_type));
        json.put("departTime", JsonUtil.dateStringOrJsonNull(flight.depart_time));
        json.put("departTimeZone", JsonUtil.stringOrJsonNull(flight.depart_time_zone));
        json.put("arriveTime", JsonUtil.dateStringOrJsonNull(flight.arrive_time));
        json.put("arriveTimeZone", JsonUtil.stringOrJsonNull(flight.arrive_time_zone));
        json.put("takeoffTime", JsonUtil.dateStringOrJsonNull(flight.takeoff_time));
        json.put("landingTime", JsonUtil.dateStringOrJsonNull(flight.landing_time));
        json.put("dutyStartTime", JsonUtil.dateStringOrJsonNull(flight.duty_start_time));
        json.put("dutyEndTime", JsonUtil.dateStringOrJsonNull(flight.duty_end_time));
        json.put("fdpStartTime", JsonUtil.dateStringOrJsonNull(flight.fdp_start_time));
        json.put("fdpEndTime", JsonUtil.dateStringOrJsonNull(flight.fdp_end_time));
        // Durations, approaches and crew are stored as nested JSON built by Flight; toFlight
        // passes them back to the matching Flight setters.
        json.put("durations", flight.getDurationsAsJson());
        json.put("approaches", flight.getApproachesAsJson());
        json.put("holds", flight.holds);
        json.put("crewMembers", flight.getCrewMembersAsJson());
        json.put("takeoffsDay", flight.takeoffs_day);
        json.put("takeoffsNight", flight.takeoffs_night);
        json.put("landingsDay", flight.landings_day);
        json.put("landingsNight", flight.landings_night);
        json.put("aerotows", flight.aerotows);
        json.put("groundLaunches", flight.ground_launches);
        json.put("poweredLaunches", flight.powered_launches);
        json.put("passengers", flight.passengers);
        json.put("distance", flight.distance);
        json.put("simulator", flight.simulator);
        json.put("notes", JsonUtil.stringOrJsonNull(flight.notes));
        json.put("isAggregate", flight.is_aggregate);
        json.put("signature", JsonUtil.objectOrJsonNull(flight.getSignatureJson()));
        json.put("photos", flight.photos.getJsonArray());
        json.put("customFields", flight.customFields.getJsonObject());
        return json;
    }

    /**
     * Public entry for converting one flight object from JSON; it does not migrate legacy crew
     * data and passes no crew positions manager.
     */
    public static Flight toFlight(JSONObject json) throws JSONException {
        return toFlight(json, false, null);
    }

    /**
     * When migrateLegacyCrewFormat is false, crewPositionsManager is never used, so null is
     * accepted in that case.
     */
    private static Flight toFlight(JSONObject json, boolean migrateLegacyCrewFormat,
            CrewPositions crewPositionsManager) throws JSONException {
        Flight flight = new Flight();
        // The id is kept only when present; otherwise the Flight keeps whatever id its constructor
        // set.
        if (json.has("id")) {
            flight.id = json.getLong("id");
        }
        // Backups without a "date" key take the flight date from "departTime", which then must be
        // present.
        if (json.has("date")) {
            flight.date = JsonUtil.parseJsonDateString(json.get("date"));
        } else {
            // Use depart time as the flight date (the default)
            flight.date = JsonUtil.parseJsonDateString(json.get("departTime"));
        }
        flight.flight_number = JsonUtil.parseJsonString(json.get("flightNumber"));
        flight.aircraft_ident = JsonUtil.parseJsonString(json.get("aircraftIdent"));
        flight.aircraft_model = JsonUtil.parseJsonString(json.get("aircraftType"));
        flight.from_airport = JsonUtil.parseJsonString(json.get("fromAirport"));
        flight.from_airport_code_type = JsonUtil.parseJsonString(json.get("fromAirportCodeType"));
        // Waypoints, durations and approaches are required; a flight object without them throws
        // and fails the whole restore.
        flight.setWaypointAirports(json.getJSONArray("waypointAirports"));
        flight.to_airport = JsonUtil.parseJsonString(json.get("toAirport"));
        flight.to_airport_code_type = JsonUtil.parseJsonString(json.get("toAirportCodeType"));
        flight.depart_time = JsonUtil.parseJsonDateString(json.get("departTime"));
        flight.depart_time_zone = JsonUtil.parseJsonString(json.get("departTimeZone"));
        // Set depart to device's time zone if not specified (for backwards-compatibility)
        if (flight.depart_time_zone == null) {
            flight.depart_time_zone = TimeZone.getDefault().getID();
        }
        flight.arrive_time = JsonUtil.parseJsonDateString(json.get("arriveTime"));
        flight.arrive_time_zone = JsonUtil.parseJsonString(json.get("arriveTimeZone"));
        // Similar backwards-compatibility logic as depart_time_zone
        if (flight.arrive_time_zone == null) {
            flight.arrive_time_zone = TimeZone.getDefault().getID();
        }
        // The optional times below are only set when their key exists, leaving the Flight's own
        // values otherwise.
        if (json.has("takeoffTime")) {
            flight.takeoff_time = JsonUtil.parseJsonDateString(json.get("takeoffTime"));
        }
        if (json.has("landingTime")) {
            flight.landing_time = JsonUtil.parseJsonDateString(json.get("landingTime"));
        }
        if (json.has("dutyStartTime")) {
            flight.duty_start_time = JsonUtil.parseJsonDateString(json.get("dutyStartTime"));
        }
        if (json.has("dutyEndTime")) {
            flight.duty_end_time = JsonUtil.parseJsonDateString(json.get("dutyEndTime"));
        }
        if (json.has("fdpStartTime")) {
            flight.fdp_start_time = JsonUtil.parseJsonDateString(json.get("fdpStartTime"));
        }
        if (json.has("fdpEndTime")) {
            flight.fdp_end_time = JsonUtil.parseJsonDateString(json.get("fdpEndTime"));
        }
        JSONArray durations = json.getJSONArray("durations");
        flight.setDurations(durations);
        JSONArray approaches = json.getJSONArray("approaches");
        flight.setApproaches(approaches);
        // An absent or empty crew array leaves the flight's crew untouched rather than setting an
        // empty list.
        if (json.has("crewMembers")) {
            JSONArray crewMembers = json.getJSONArray("crewMembers");
            if (crewMembers != null && crewMembers.length() > 0) {
                String crewMembersString = crewMembers.toString();
                // Each flight gets a fresh HashMap, so nothing placed in it during migration
                // carries over between flights.
                if (migrateLegacyCrewFormat) {
                    crewMembersString = Flight.migrateLegacyCrewMembers(
                            crewMembersString, crewPositionsManager, new HashMap<>());
                }
                flight.setCrewMembersFromString(crewMembersString);
            }
        }

        // Accepts a count or a boolean: true becomes 1, false becomes 0, and a value of any other
        // type leaves holds unchanged.
        if (json.has("holds")) {
            Object holds = json.get("holds");
            if (holds instanceof Integer) {
                flight.holds = (Integer) holds;
            } else if (holds instanceof Boolean) {
                flight.holds = ((Boolean) holds) ? 1 : 0;
            }
        }
        // Takeoff and landing counts are required; the counters below use optInt and default to 0
        // when missing.
        flight.takeoffs_day = json.getInt("takeoffsDay");
        flight.takeoffs_night = json.getInt("takeoffsNight");
        flight.landings_day = json.getInt("landingsDay");
        flight.landings_night = json.getInt("landingsNight");
        flight.aerotows = json.optInt("aerotows");
        flight.ground_launches = json.optInt("groundLaunches");
        flight.powered_launches = json.optInt("poweredLaunches");
        flight.passengers = json.optInt("passengers");
        flight.distance = json.optInt("distance");

        // Both flags are required; org.json getBoolean throws if either key is missing or not a
        // boolean.
        flight.simulator = json.getBoolean("simulator");
        flight.notes = JsonUtil.parseJsonString(json.get("notes"));
        flight.is_aggregate = json.getBoolean("isAggregate");
        // has() alone is not enough because the writer stores JSON null when there is no
        // signature; getJSONObject would throw on that null.
        if (json.has("signature") && !json.isNull("signature")) {
            JSONObject signature = json.getJSONObject("signature");
            flight.setSignatureFromString(signature.toString());
        }
        // photos and customFields are always assigned, with empty instances when absent, so the
        // returned flight never has either field null.
        if (json.has("photos")) {
            flight.photos = new EntityFiles(json.getJSONArray("photos"));
        } else {
            flight.photos = new EntityFiles();
        }
        if (json.has("customFields")) {
            JSONObject customFields = json.getJSONObject("customFields");
            flight.customFields = new FlightCustomFields(customFields);
        } else {
            flight.customFields = new FlightCustomFields();
        }
        return flight;
    }

    /**
     * The aircraft's model field is written under the key "type", which toAircraft reads back.
     */
    private JSONObject toJson(Aircraft aircraft) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", aircraft.id);
        json.put("ident", JsonUtil.stringOrJsonNull(aircraft.ident));
        json.put("type", JsonUtil.stringOrJsonNull(aircraft.model));
        json.put("notes", JsonUtil.stringOrJsonNull(aircraft.notes));
        json.put("lastFlown", JsonUtil.dateStringOrJsonNull(aircraft.lastFlown));
        json.put("photos", aircraft.photos.getJsonArray());
        return json;
    }

    /**
     * ident, type and lastFlown are required keys; notes and photos are optional, and id is kept
     * only when present.
     */
    private Aircraft toAircraft(JSONObject json) throws JSONException {
        Aircraft aircraft = new Aircraft();
        if (json.has("id")) {
            aircraft.id = json.getLong("id");
        }
        aircraft.ident = JsonUtil.parseJsonString(json.getString("ident"));
        aircraft.model = JsonUtil.parseJsonString(json.getString("type"));
        if (json.has("notes")) {
            aircraft.notes = JsonUtil.parseJsonString(json.getString("notes"));
        }
        aircraft.lastFlown = JsonUtil.parseJsonDateString(json.getString("lastFlown"));
        if (json.has("photos")) {
            aircraft.photos = new EntityFiles(json.getJSONArray("photos"));
        } else {
            aircraft.photos = new EntityFiles();
        }
        return aircraft;
    }

    // Note: All JSON key names must NEVER BE CHANGED!
    private JSONObject toJson(AircraftModel model) throws JSONException {
        // Writes every field of the model; toAircraftModel reads most of them back with getString
        // or getBoolean, so dropping a key here would make those backups unreadable.
        JSONObject json = new JSONObject();
        json.put("id", model.id);
        json.put("modelId", model.modelId);
        json.put("manufacturer", JsonUtil.stringOrJsonNull(model.manufacturer));
        json.put("modelName", JsonUtil.stringOrJsonNull(model.modelName));
        json.put("category", JsonUtil.stringOrJsonNull(model.category));
        json.put("class", JsonUtil.stringOrJsonNull(model.class_));
        json.put("typeForRating", JsonUtil.stringOrJsonNull(model.typeForRating));
        json.put("multiPilot", model.multiPilot);
        json.put("engineType", JsonUtil.stringOrJsonNull(model.engineType));
        json.put("multiEngine", model.multiEngine);
        json.put("numberEngines", model.numberEngines);
        json.put("flaps", model.flaps);
        json.put("constantSpeedPropeller", model.constantSpeedPropeller);
        json.put("retractableLandingGear", model.retractableLandingGear);
        json.put("tailwheel", model.tailwheel);
        json.put("highPerformance", model.highPerformance);
        json.put("pressurized", model.pressurized);
        json.put("simulator", model.simulator);
        json.put("simulatorType", JsonUtil.stringOrJsonNull(model.simulatorType));
        json.put("simulatorApprovedForApproaches", model.simulatorApprovedForApproaches);
        json.put("simulatorApprovedForLandings", model.simulatorApprovedForLandings);
        json.put("notes", JsonUtil.stringOrJsonNull(model.notes));
        json.put("photos", model.photos.getJsonArray());
        return json;
    }

    // Note: All JSON key names must NEVER BE CHANGED!
    private AircraftModel toAircraftModel(JSONObject json) throws JSONException {
        // Reads a model back; multiPilot, multiEngine and numberEngines use opt* and default to
        // false or 0 when missing, while the other flags are required.
        AircraftModel model = new AircraftModel();
        if (json.has("id")) {
            model.id = json.getLong("id");
        }
        // modelId is taken as the raw string, without the parseJsonString step the other text
        // fields get.
        model.modelId = json.getString("modelId");
        model.manufacturer = JsonUtil.parseJsonString(json.getString("manufacturer"));
        model.modelName = JsonUtil.parseJsonString(json.getString("modelName"));
        model.category = JsonUtil.parseJsonString(json.getString("category"));
        model.class_ = JsonUtil.parseJsonString(json.getString("class"));
        model.typeForRating = JsonUtil.parseJsonString(json.getString("typeForRating"));
        model.multiPilot = json.optBoolean("multiPilot");
        model.engineType = JsonUtil.parseJsonString(json.getString("engineType"));
        model.multiEngine = json.optBoolean("multiEngine");
        model.numberEngines = json.optInt("numberEngines");
        model.flaps = json.getBoolean("flaps");
        model.constantSpeedPropeller = json.getBoolean("constantSpeedPropeller");
        model.retractableLandingGear = json.getBoolean("retractableLandingGear");
        model.tailwheel = json.getBoolean("tailwheel");
        model.highPerformance = json.getBoolean("highPerformance");
        model.pressurized = json.getBoolean("pressurized");
        model.simulator = json.getBoolean("simulator");
        // optString with a null fallback passes null to parseJsonString when the key is absent, so
        // simulatorType and notes are optional.
        model.simulatorType = JsonUtil.parseJsonString(json.optString("simulatorType", null));
        model.simulatorApprovedForApproaches = json.getBoolean("simulatorApprovedForApproaches");
        model.simulatorApprovedForLandings = json.getBoolean("simulatorApprovedForLandings");
        model.notes = JsonUtil.parseJsonString(json.optString("notes", null));
        if (json.has("photos")) {
            model.photos = new EntityFiles(json.getJSONArray("photos"));
        } else {
            model.photos = new EntityFiles();
        }
        return model;
    }

    /**
     * Dates go through dateStringOrJsonNull so a missing last-flown date becomes JSON null, which
     * toCrewMember reads back with parseJsonDateString.
     */
    private JSONObject toJson(CrewMember crewMember) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", crewMember.id);
        json.put("firstName", JsonUtil.stringOrJsonNull(crewMember.firstName));
        json.put("lastName", JsonUtil.stringOrJsonNull(crewMember.lastName));
        json.put("defaultPosition", JsonUtil.stringOrJsonNull(crewMember.defaultPosition));
        json.put("notes", JsonUtil.stringOrJsonNull(crewMember.notes));
        json.put("lastFlownWith", JsonUtil.dateStringOrJsonNull(crewMember.lastFlownWith));
        json.put("photos", crewMember.photos.getJsonArray());
        return json;
    }

    /**
     * All text keys and lastFlownWith are required; the default position is then checked against
     * the positions known on this device.
     */
    private CrewMember toCrewMember(JSONObject json) throws JSONException {
        CrewMember crewMember = new CrewMember();
        if (json.has("id")) {
            crewMember.id = json.getLong("id");
        }
        crewMember.firstName = JsonUtil.parseJsonString(json.getString("firstName"));
        crewMember.lastName = JsonUtil.parseJsonString(json.getString("lastName"));
        crewMember.defaultPosition = JsonUtil.parseJsonString(json.getString("defaultPosition"));
        // Clear the default position if it doesn't exist as a crew position field
        if (crewMember.defaultPosition != null &&
                !mCrewPositionsMgr.isExistingField(crewMember.defaultPosition)) {
            crewMember.defaultPosition = null;
        }
        crewMember.notes = JsonUtil.parseJsonString(json.getString("notes"));
        crewMember.lastFlownWith = JsonUtil.parseJsonDateString(json.getString("lastFlownWith"));
        if (json.has("photos")) {
            crewMember.photos = new EntityFiles(json.getJSONArray("photos"));
        } else {
            crewMember.photos = new EntityFiles();
        }
        return crewMember;
    }

    /**
     * Every field is written, including the numeric type index under the key "type"; toAirport
     * requires every one of these keys.
     */
    private JSONObject toJson(Airport airport) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        JSONObject json = new JSONObject();
        json.put("id", airport.id);
        json.put("airportId", JsonUtil.stringOrJsonNull(airport.airportId));
        json.put("faaId", JsonUtil.stringOrJsonNull(airport.faaId));
        json.put("icao", JsonUtil.stringOrJsonNull(airport.icao));
        json.put("iata", JsonUtil.stringOrJsonNull(airport.iata));
        json.put("name", JsonUtil.stringOrJsonNull(airport.name));
        json.put("city", JsonUtil.stringOrJsonNull(airport.city));
        json.put("country", JsonUtil.stringOrJsonNull(airport.countryCode));
        json.put("lat", airport.lat);
        json.put("lng", airport.lng);
        json.put("elevation", airport.elevation);
        json.put("timeZoneId", JsonUtil.stringOrJsonNull(airport.timeZoneId));
        json.put("timeZoneIndex", airport.timeZoneIndex);
        json.put("type", airport.typeIndex);
        json.put("isTowered", airport.isTowered);
        json.put("isUserAirport", airport.isUserAirport);
        json.put("replacesBundledAirport", airport.replacesBundledAirport);
        return json;
    }

    /**
     * Unlike the other readers, the id is required here: getLong throws when "id" is missing,
     * failing the restore.
     */
    private Airport toAirport(JSONObject json) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        Airport airport = new Airport();
        airport.id = json.getLong("id");
        airport.airportId = JsonUtil.parseJsonString(json.getString("airportId"));
        airport.faaId = JsonUtil.parseJsonString(json.getString("faaId"));
        airport.icao = JsonUtil.parseJsonString(json.getString("icao"));
        airport.iata = JsonUtil.parseJsonString(json.getString("iata"));
        airport.name = JsonUtil.parseJsonString(json.getString("name"));
        airport.city = JsonUtil.parseJsonString(json.getString("city"));
        airport.countryCode = JsonUtil.parseJsonString(json.getString("country"));
        airport.lat = json.getDouble("lat");
        airport.lng = json.getDouble("lng");
        airport.elevation = json.getDouble("elevation");
        airport.timeZoneId = JsonUtil.parseJsonString(json.getString("timeZoneId"));
        airport.timeZoneIndex = json.getInt("timeZoneIndex");
        airport.typeIndex = json.getInt("type");
        airport.isTowered = json.getBoolean("isTowered");
        airport.isUserAirport = json.getBoolean("isUserAirport");
        airport.replacesBundledAirport = json.getBoolean("replacesBundledAirport");
        return airport;
    }

    /**
     * Notes are tied to an airport by its airportId string rather than by the airport row's
     * numeric id.
     */
    private JSONObject toJson(AirportNotes airportNotes) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        JSONObject json = new JSONObject();
        json.put("id", airportNotes.id);
        json.put("airportId", JsonUtil.stringOrJsonNull(airportNotes.airportId));
        json.put("notes", JsonUtil.stringOrJsonNull(airportNotes.notes));
        return json;
    }

    /**
     * id is optional; airportId and notes are required keys.
     */
    private AirportNotes toAirportNotes(JSONObject json) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        AirportNotes notes = new AirportNotes();
        if (json.has("id")) {
            notes.id = json.getLong("id");
        }
        notes.airportId = JsonUtil.parseJsonString(json.getString("airportId"));
        notes.notes = JsonUtil.parseJsonString(json.getString("notes"));
        return notes;
    }

    /**
     * Filter, requirement groups and last check results are stored as nested JSON from Currency
     * and restored through its string setters.
     */
    private JSONObject toJson(Currency currency) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        JSONObject json = new JSONObject();
        json.put("id", currency.id);
        json.put("name", JsonUtil.stringOrJsonNull(currency.name));
        json.put("type", currency.type);
        json.put("flightFilter", currency.getFlightFilterJson());
        json.put("requirements", currency.getRequirementGroupsJson());
        json.put("warningThreshold", currency.warningThreshold);
        json.put("showAlert", currency.showAlert);
        json.put("systemNotification", currency.systemNotification);
        json.put("systemNotificationPersistent", currency.systemNotificationPersistent);
        json.put("lastCheckResults", JsonUtil.arrayOrJsonNull(currency.getLastCheckResultsJson()));
        json.put("lastCheckedAt", JsonUtil.dateStringOrJsonNull(currency.lastCheckedAt));
        json.put("template", JsonUtil.stringOrJsonNull(currency.template));
        return json;
    }

    /**
     * The stored type passes through Currency.normalizeType before being kept;
     * systemNotificationPersistent and lastCheckResults are the only optional keys besides id.
     */
    private Currency toCurrency(JSONObject json) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        Currency currency = new Currency();
        if (json.has("id")) {
            currency.id = json.getLong("id");
        }
        currency.name = JsonUtil.parseJsonString(json.getString("name"));
        currency.type = Currency.normalizeType(json.getInt("type"));
        currency.setFlightFilterString(json.getJSONObject("flightFilter").toString());
        currency.setRequirementGroupsString(json.getJSONArray("requirements").toString());
        currency.warningThreshold = json.getInt("warningThreshold");
        currency.showAlert = json.getBoolean("showAlert");
        currency.systemNotification = json.getBoolean("systemNotification");
        if (json.has("systemNotificationPersistent")) {
            currency.systemNotificationPersistent = json.getBoolean("systemNotificationPersistent");
        }
        // isNull returns true both for a missing key and for JSON null, so either case leaves the
        // last check results unset.
        if (!json.isNull("lastCheckResults")) {
            currency.setLastCheckResultsString(json.getJSONArray("lastCheckResults").toString());
        }
        currency.lastCheckedAt = JsonUtil.parseJsonDateString(json.getString("lastCheckedAt"));
        currency.template = JsonUtil.parseJsonString(json.getString("template"));
        return currency;
    }

    /**
     * The flight reference is written under the key "flight"; validPeriod and signature become
     * JSON null when absent.
     */
    private JSONObject toJson(Event event) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        JSONObject json = new JSONObject();
        json.put("id", event.id);
        json.put("type", JsonUtil.stringOrJsonNull(event.type));
        json.put("description", JsonUtil.stringOrJsonNull(event.description));
        json.put("number", JsonUtil.stringOrJsonNull(event.number));
        json.put("flight", JsonUtil.stringOrJsonNull(event.flightRef));
        json.put("date", JsonUtil.dateStringOrJsonNull(event.date));
        json.put("validPeriod", JsonUtil.objectOrJsonNull(event.getValidPeriodJson()));
        json.put("expiresAt", JsonUtil.dateStringOrJsonNull(event.expiresAt));
        json.put("aircraftCategory", JsonUtil.stringOrJsonNull(event.aircraftCategory));
        json.put("aircraftClass", JsonUtil.stringOrJsonNull(event.aircraftClass));
        json.put("aircraftTypeForRating", JsonUtil.stringOrJsonNull(event.aircraftTypeForRating));
        json.put("notes", JsonUtil.stringOrJsonNull(event.notes));
        json.put("warningThreshold", event.warningThreshold);
        json.put("showAlert", event.showAlert);
        json.put("systemNotification", event.systemNotification);
        json.put("systemNotificationPersistent", event.systemNotificationPersistent);
        json.put("archived", event.archived);
        json.put("template", JsonUtil.stringOrJsonNull(event.template));
        json.put("photos", event.photos.getJsonArray());
        json.put("endorsement", JsonUtil.stringOrJsonNull(event.endorsement));
        json.put("signature", JsonUtil.objectOrJsonNull(event.getSignatureJson()));
        return json;
    }

    /**
     * endorsement, signature, photos and systemNotificationPersistent are optional; every other
     * key apart from id is required.
     */
    private Event toEvent(JSONObject json) throws JSONException {
        // NOTE: All JSON key names must NEVER BE CHANGED!
        Event event = new Event();
        if (json.has("id")) {
            event.id = json.getLong("id");
        }
        event.type = JsonUtil.parseJsonString(json.getString("type"));
        event.description = JsonUtil.parseJsonString(json.getString("description"));
        event.number = JsonUtil.parseJsonString(json.getString("number"));
        event.flightRef = JsonUtil.parseJsonString(json.getString("flight"));
        event.date = JsonUtil.parseJsonDateString(json.getString("date"));
        // As with currencies, isNull covers both a missing key and JSON null.
        if (!json.isNull("validPeriod")) {
            event.setValidPeriodString(json.getJSONObject("validPeriod").toString());
        }
        event.expiresAt = JsonUtil.parseJsonDateString(json.getString("expiresAt"));
        event.aircraftCategory = JsonUtil.parseJsonString(json.getString("aircraftCategory"));
        event.aircraftClass = JsonUtil.parseJsonString(json.getString("aircraftClass"));
        event.aircraftTypeForRating = JsonUtil.parseJsonString(json.getString("aircraftTypeForRating"));
        event.notes = JsonUtil.parseJsonString(json.getString("notes"));
        event.warningThreshold = json.getInt("warningThreshold");
        event.showAlert = json.getBoolean("showAlert");
        event.systemNotification = json.getBoolean("systemNotification");
        if (json.has("systemNotificationPersistent")) {
            event.systemNotificationPersistent = json.getBoolean("systemNotificationPersistent");
        }
        event.archived = json.getBoolean("archived");
        event.template = JsonUtil.parseJsonString(json.getString("template"));
        if (json.has("photos")) {
            event.photos = new EntityFiles(json.getJSONArray("photos"));
        } else {
            event.photos = new EntityFiles();
        }
        if (json.has("endorsement")) {
            event.endorsement = JsonUtil.parseJsonString(json.getString("endorsement"));
        }
        // Checked with both has() and isNull because the writer stores JSON null for an event
        // without a signature.
        if (json.has("signature") && !json.isNull("signature")) {
            event.setSignatureFromString(json.getJSONObject("signature").toString());
        }
        return event;
    }

    /**
     * Metadata only; the bytes are stored in the files/ zip entry named after this id.
     */
    private JSONObject toJson(LogbookFile file) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", file.id);
        json.put("entity", JsonUtil.stringOrJsonNull(file.entity));
        json.put("category", JsonUtil.stringOrJsonNull(file.category));
        json.put("contentType", JsonUtil.stringOrJsonNull(file.contentType));
        json.put("size", file.size);
        return json;
    }

    /**
     * id, category, contentType and size are required; entity is optional.
     */
    private LogbookFile toLogbookFile(JSONObject json) throws JSONException {
        LogbookFile file = new LogbookFile();
        file.id = json.getLong("id");
        if (json.has("entity")) {
            file.entity = JsonUtil.parseJsonString(json.getString("entity"));
        }
        file.category = JsonUtil.parseJsonString(json.getString("category"));
        file.contentType = JsonUtil.parseJsonString(json.getString("contentType"));
        file.size = json.getInt("size");
        // Sync status is not part of the backup, so every restored file record is marked as
        // needing upload.
        file.fileSyncStatus = FileSyncStatus.NEED_TO_UPLOAD;
        return file;
    }

    /**
     * Outcome of backupData: the success constructor stores a null error and the failure
     * constructor a null URI, so callers test error to tell which case they have.
     */
    public static class BackupResult {
        public final Uri fileUri;
        public final Exception error;

        private BackupResult(Uri backupFileUri) {
            fileUri = backupFileUri;
            error = null;
        }

        private BackupResult(Exception e) {
            fileUri = null;
            error = e;
        }
    }
}
