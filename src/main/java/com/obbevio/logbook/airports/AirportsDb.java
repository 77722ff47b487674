/*
 * Keeps a writable copy of the airports SQLite database bundled in the app's assets, stored in the
 * internal files directory, and answers lookups by code, code prefix, position and time zone.
 * initialize must run first: it copies the asset when the file is missing, then rebuilds the file
 * whenever its stored schema version is not 42. A rebuild backs up the recent-airport history,
 * replaces the file, then re-saves the user's custom airports read from the logbook together with
 * that history. Each instance owns one read-write connection in mDb, which callers must release
 * with close.
 */
package com.obbevio.logbook.airports;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;

import com.obbevio.logbook.App;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookDbHelper;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.SqlSelection;
import com.obbevio.logbook.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AirportsDb {
    /**
     * Caps the recent-history subquery in fetchRecentAirports and the history read from schemas
     * older than 38.
     */
    private static final int MAX_RECENT_AIRPORTS = 25;
    /**
     * Row limit applied to the whole three-way union in filter.
     */
    private static final int MAX_FILTER_MATCHES = 500;

    private static final String DATABASE_NAME = "airports.db";
    private final Context mContext;
    private final SQLiteDatabase mDb;

    /**
     * Converts the nautical-mile radii below to meters, the unit Location.distanceTo returns; for
     * example 2 NM is 3704 m.
     */
    private static final double METERS_PER_NM = 1852.0d;
    private static final double CURRENT_AIRPORT_MAX_DISTANCE_NM = 2;
    /**
     * Radius for large airports: 3 NM, or 5556 m.
     */
    private static final double CURRENT_AIRPORT_EXTENDED_DISTANCE_NM = 3;
    // Half-size, in degrees, of the box searched around a location for the current airport.
    private static final double CURRENT_AIRPORT_MAX_LAT_DELTA = 0.05;
    private static final double CURRENT_AIRPORT_MAX_LNG_DELTA = 0.09956989247311829;
    /**
     * Heliports get this fixed radius in meters instead of a nautical-mile radius.
     */
    private static final double CURRENT_AIRPORT_HELIPORT_DISTANCE_METERS = 300d;

    /**
     * The database file and its parent directory are both derived from the app's internal files
     * directory.
     */
    private static String getDatabaseDirPath(Context context) {
        return context.getFilesDir().getPath();
    }

    private static String getDatabaseFilePath(Context context) {
        return getDatabaseDirPath(context) + "/" + DATABASE_NAME;
    }

    /**
     * Returns the shared instance held by the application object, so the application context must
     * be an App or the cast throws ClassCastException.
     */
    public static AirportsDb get(Context context) {
        App app = (App) context.getApplicationContext();
        return app.getAirportsDb();
    }

    /**
     * The order matters: the constructor opens the file read-write without creating it, so the
     * file must exist before upgradeIfSchemaChanged opens it to read the version.
     */
    public static void initialize(Context context) throws IOException {
        createDatabaseIfNotExists(context);
        upgradeIfSchemaChanged(context);
    }

    /**
     * The result of mkdir is ignored; if the directory cannot be made, the FileOutputStream in
     * copyDatabaseFromAssets throws instead.
     */
    private static void createDatabaseIfNotExists(Context context) throws IOException {
        File dir = new File(getDatabaseDirPath(context));
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdir();
        }

        File dbFile = new File(getDatabaseFilePath(context));
        // An existing file is kept even if it is out of date; upgradeIfSchemaChanged handles stale
        // schemas.
        if (!dbFile.exists()) {
            copyDatabaseFromAssets(context, dbFile);
        }
    }

    /**
     * Streams the asset in 4096-byte chunks. On an IOException the partly written file is deleted,
     * so a later createDatabaseIfNotExists copies again instead of keeping a truncated file, and
     * the exception is rethrown.
     */
    private static void copyDatabaseFromAssets(Context context, File dbFile) throws IOException {
        Log.i("Copying airports database to %s", dbFile.getPath());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(DATABASE_NAME);
            out = new FileOutputStream(dbFile);
            byte[] buffer = new byte[4096];
            int numRead;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((numRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, numRead);
            }
            out.flush();
        } catch (IOException e) {
            if (out != null) {
                out.close();
                // Clearing out stops the finally block from closing the stream a second time.
                out = null;
            }
            if (!dbFile.delete()) {
                Log.e("Could not delete " + DATABASE_NAME + " after error during initial copy from .apk");
            }
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Any stored version other than 42, including 0 for a missing metadata row, leads to a full
     * rebuild of the file.
     */
    private static void upgradeIfSchemaChanged(Context context) throws IOException {
        // check if db is already this latest version.
        AirportsDb tempDb = new AirportsDb(context);
        int version = tempDb.getSchemaVersion();
        tempDb.close();
        if (version == 42) {
            return;
        }
        Log.i("Upgrading %s from version %d to %d",
                DATABASE_NAME, version, 42);

        // Backup recent airport list; how it is stored depends on the old schema version.
        List<RecentAirport> recentAirportsToMigrate = new ArrayList<>();
        AirportsDb recentDb = new AirportsDb(context);
        try {
            // The backup has to be read from the old file before it is deleted. If it fails, the
            // error is logged and the upgrade goes on with an empty history.
            recentAirportsToMigrate = recentDb.backupRecentAirports(version);
            recentDb.close();
        } catch (Exception e) {
            Log.e("Could not backup recent airports", e);
        }

        // Replace the database, then read the custom airports from the logbook.
        File airportFile = new File(getDatabaseFilePath(context));
        if (!airportFile.delete()) {
            Log.e("Could not delete " + DATABASE_NAME + " after error during upgrade");
        }
        createDatabaseIfNotExists(context);
        // Custom airports are taken from the logbook through LogbookProvider, not from the old
        // airports file.
        List<Airport> customAirportsToMigrate = Airport.listFromAndClose(
                LogbookProvider.getAllAirports(context));

        // Restore both custom user airports and recent airport history.
        if (!customAirportsToMigrate.isEmpty() || !recentAirportsToMigrate.isEmpty()) {
            recentDb = new AirportsDb(context);
            try {
                recentDb.restoreUserAirports(customAirportsToMigrate, recentAirportsToMigrate);
            } catch (Exception e) {
                Log.e("Could not restore user airports", e);
            }
            try {
                recentDb.restoreRecentAirports(recentAirportsToMigrate);
            } catch (Exception e) {
                Log.e("Could not restore recent airports", e);
            } finally {
                recentDb.close();
            }
        }
    }

    /**
     * Reads the metadata row whose key is 'schema version' and parses its text value. Returns 0
     * when there is no such row. A value that does not parse throws NumberFormatException.
     */
    public int getSchemaVersion() {
        Cursor cursor = mDb.query("metadata", null, "key='schema version'", null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("value")));
            }
        } finally {
            cursor.close();
        }
        return 0;
    }

    /**
     * Opens the existing file read-write without a create flag, so initialize must have run first.
     * Foreign-key enforcement is a per-connection setting in SQLite, so it is switched on each
     * time a connection opens.
     */
    public AirportsDb(Context context) {
        mContext = context;
        mDb = SQLiteDatabase.openDatabase(getDatabaseFilePath(context), null, SQLiteDatabase.OPEN_READWRITE);
        mDb.setForeignKeyConstraintsEnabled(true);
    }

    public void close() {
        mDb.close();
    }

    /**
     * Returns null when no row has this _id.
     */
    public Airport fetchAirportById(long id) {
        Cursor cursor = mDb.query("airports", Airport.Columns.IN_AIRPORTS_DB, "_id=" + id, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new Airport(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * LATLNG codes are not stored in the table, so an Airport is built from the parsed
     * coordinates, or null is returned if they do not parse. Other codes are upper-cased with
     * Locale.ROOT before the exact match, so "klax" is searched as "KLAX".
     */
    public Airport fetchAirportByCode(Airport.Code airportCode) {
        if (airportCode == null) {
            return null;
        }
        if (airportCode.type == Airport.CodeType.LATLNG) {
            Location location = Airport.Code.getLocationFromLatLngCode(airportCode.code);
            return location == null ? null : new Airport(location);
        }
        Cursor cursor = mDb.query("airports", Airport.Columns.IN_AIRPORTS_DB, getCodeColumn(airportCode.type) + "=?", new String[]{airportCode.code.toUpperCase(Locale.ROOT)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new Airport(cursor);
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * LATLNG and unknown types throw IllegalArgumentException, so callers must deal with LATLNG
     * first, as fetchAirportByCode does.
     */
    private String getCodeColumn(Airport.CodeType type) {
        switch (type) {
            case ICAO:
                return "icao";
            case IATA:
                return "iata";
            case FAA:
                return "faa_id";
            case LATLNG:
                throw new IllegalArgumentException("No SQL column for " + Airport.CodeType.LATLNG.name() + " code");
            default:
                throw new IllegalArgumentException("Unhandled airport code type: " + type.name());
        }
    }

    /**
     * Each row carries the airport columns plus matching_code and matching_code_type, which say
     * which code matched. One airport can appear up to three times, once per code that matches.
     * The FAA branch skips rows whose faa_id equals iata, and IS NOT treats two NULLs as equal. In
     * SQLite the ORDER BY and LIMIT apply to the whole union.
     */
    public Cursor filter(String prefix) {
        Assert.notNull(prefix);


        // If it's a latlng, we just directly query for a single "matching" airport instead.
        Location latLng = Airport.Code.getLocationFromLatLngCode(prefix);
        // The one-row MatrixCursor has only the IN_AIRPORTS_DB columns, without matching_code or
        // matching_code_type.
        if (latLng != null) {
            Airport airport = new Airport(latLng);
            ContentValues cv = new ContentValues();
            airport.populateContentValues(cv);
            MatrixCursor cursor = new MatrixCursor(Airport.Columns.IN_AIRPORTS_DB);
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : Airport.Columns.IN_AIRPORTS_DB) {
                row.add(cv.get(column));
            }
            return cursor;
        }

        String selectColumns = TextUtils.join(",", Airport.Columns.IN_AIRPORTS_DB);
        String sql =
                "SELECT " + selectColumns + ","
                        + "icao AS matching_code,"
                        + "'" + Airport.CodeType.ICAO.name() + "' AS matching_code_type "
                        + "FROM airports WHERE icao LIKE ? "
                        + "UNION ALL "
                        + "SELECT " + selectColumns + ","
                        + "iata AS matching_code,"
                        + "'" + Airport.CodeType.IATA.name() + "' AS matching_code_type "
                        + "FROM airports WHERE iata LIKE ? "
                        + "UNION ALL "
                        + "SELECT " + selectColumns + ","
                        + "faa_id AS matching_code,"
                        + "'" + Airport.CodeType.FAA.name() + "' AS matching_code_type "
                        + "FROM airports WHERE faa_id LIKE ? "
                        + "AND faa_id IS NOT iata "
                        + "ORDER BY matching_code LIMIT " + MAX_FILTER_MATCHES;
        // The prefix becomes a LIKE pattern by appending %, so "ks" is searched as "KS%" and
        // matches an ICAO code such as "KSFO".
        String searchText = prefix.toUpperCase(Locale.ROOT) + "%";
        return mDb.rawQuery(sql, new String[]{ searchText, searchText, searchText });
    }

    /**
     * location1 is the north-west corner and location2 the south-east corner, the order
     * fetchAirportsWithinBox expects. Closed airports are skipped, and the others are kept only
     * within their type's radius. One candidate is returned directly. With several, the one used
     * most recently wins; failing that, the nearest wins.
     */
    public Airport fetchAirportAt(Location location) {
        Location location1 = new Location((String) null);
        location1.setLatitude(location.getLatitude() + CURRENT_AIRPORT_MAX_LAT_DELTA);
        location1.setLongitude(location.getLongitude() - CURRENT_AIRPORT_MAX_LNG_DELTA);
        Location location2 = new Location((String) null);
        location2.setLatitude(location.getLatitude() - CURRENT_AIRPORT_MAX_LAT_DELTA);
        location2.setLongitude(location.getLongitude() + CURRENT_AIRPORT_MAX_LNG_DELTA);
        Cursor cursor = fetchAirportsWithinBox(location1, location2);

        Map<Airport, Double> airports = null;
        Airport closestAirport = null;
        double closestAirportDistance = 0;
        try {
            airports = new HashMap<>();
            while (cursor.moveToNext()) {
                Airport airport = new Airport(cursor);
                if (airport.getType() == AirportType.CLOSED) {
                    continue;
                }
                Location airport_location = airport.getLocation();
                double distance = airport_location.distanceTo(location);
                if (distance <= getMaxAirportDistance(airport)) {
                    airports.put(airport, distance);
                }
            }
            if (airports.isEmpty()) {
                return null;
            } else if (airports.size() == 1) {
                return airports.keySet().iterator().next();
            }
            Airport mostPopularAirport = mostPopularAirport(airports.keySet());
            if (mostPopularAirport != null) {
                return mostPopularAirport;
            }
            for (Map.Entry<Airport, Double> entry : airports.entrySet()) {
                Airport airport = entry.getKey();
                double distance = entry.getValue();
                if (closestAirport == null) {
                    closestAirport = airport;
                    closestAirportDistance = distance;
                } else {
                    // Distances less than 1 m apart count as equal and the lower id wins. For
                    // example 1500.4 m and 1500.9 m tie, while 1500 m beats 1502 m.
                    int cmp = compare(distance, closestAirportDistance, 1d);
                    if (cmp < 0 || (cmp == 0 && airport.id < closestAirport.id)) {
                        closestAirport = airport;
                        closestAirportDistance = distance;
                    }
                }
            }
            return closestAirport;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns 0 when a and b are closer than tolerance, otherwise the order given by
     * Double.compare. This relation is not transitive, so the result of the loop can depend on the
     * order in which the map is iterated.
     */
    private static int compare(double a, double b, double tolerance) {
        if (Math.abs(a - b) < tolerance) {
            return 0;
        }
        return Double.compare(a, b);
    }

    /**
     * The large-airport check comes first, so a large airport gets 5556 m whatever its type. A
     * heliport gets 300 m, and every other airport gets 3704 m.
     */
    private static double getMaxAirportDistance(Airport airport) {
        if (airport.isLargeAirport()) {
            return CURRENT_AIRPORT_EXTENDED_DISTANCE_NM * METERS_PER_NM;
        }
        if (airport.getType() == AirportType.HELIPORT) {
            return CURRENT_AIRPORT_HELIPORT_DISTANCE_METERS;
        }
        return CURRENT_AIRPORT_MAX_DISTANCE_NM * METERS_PER_NM;
    }

    /**
     * The bounds are strict, so points exactly on an edge are left out. The longitude test needs
     * nw's longitude to be below se's. All columns are returned, and the caller must close the
     * cursor.
     */
    public Cursor fetchAirportsWithinBox(Location nw, Location se) {
        StringBuilder sql = new StringBuilder();
        sql.append("lat > " + se.getLatitude());
        sql.append(" AND lat < " + nw.getLatitude());
        sql.append(" AND lng > " + nw.getLongitude());
        sql.append(" AND lng < " + se.getLongitude());
        return mDb.query("airports", null, sql.toString(), null, null, null, null);
    }

    public enum SaveUserAirportResult {
        SAVED,
        NOT_SAVED_CONFLICTING_AIRPORT,
        NOT_SAVED_DB_ERROR,
    }

    /**
     * Public callers can only save user airports, and they can never take over a bundled airport's
     * id.
     */
    public SaveUserAirportResult saveUserAirport(Airport airport) {
        if (!airport.isUserAirport) {
            throw new IllegalArgumentException("Can only save user airport");
        }
        return saveUserAirport(airport, false);
    }

    /**
     * A conflict is any other row that shares a non-null FAA, ICAO or IATA code. When replacement
     * is allowed and the only conflict is bundled, the airport takes that row's id and sets
     * replacesBundledAirport, so the save becomes an update of the bundled row. This changes
     * airport.id for the caller.
     */
    public SaveUserAirportResult saveUserAirport(Airport airport, boolean allowReplacingBundledAirport) {
        // Check that this airport doesn't have the same code as another one.
        List<Airport> airportsWithCode = findAirportsWithSameCode(airport);
        if (airportsWithCode.size() > 0) {
            if (allowReplacingBundledAirport
                    && airportsWithCode.size() == 1
                    && airportsWithCode.get(0).isBundledAirport()) {
                // Restoring a user override over the top of the bundled airport of the same id
                // should be fine. Get ready to replace by using the same airport id & flagging it
                // so we don't end up with both a bundled and user airport with the same id.
                Airport conflictingAirport = airportsWithCode.get(0);
                Log.i("User airport %d will replace bundled airport %d",
                        airport.id, conflictingAirport.id);
                airport.id = conflictingAirport.id;
                airport.replacesBundledAirport = true;
            } else {
                Log.w("Cannot save airport %d; its code(s) would conflict with existing airports",
                        airport.id);
                return SaveUserAirportResult.NOT_SAVED_CONFLICTING_AIRPORT;
            }
        }

        // if it doesn't exist yet, insert instead of update.
        boolean insertNotUpdate = fetchAirportById(airport.id) == null;
        ContentValues cv = new ContentValues();
        airport.populateContentValues(cv);
        if (insertNotUpdate) {
            if (mDb.insert("airports", null, cv) != -1) {
                return SaveUserAirportResult.SAVED;
            }
            return SaveUserAirportResult.NOT_SAVED_DB_ERROR;
        } else {
            if (mDb.update("airports", cv, "_id=?", new String[]{String.valueOf(airport.id)}) > 0) {
                return SaveUserAirportResult.SAVED;
            }
            return SaveUserAirportResult.NOT_SAVED_DB_ERROR;
        }
    }

    /**
     * Builds an OR over whichever codes are non-null, then excludes the airport's own _id so it
     * does not conflict with itself.
     */
    private List<Airport> findAirportsWithSameCode(Airport airport) {
        List<SqlSelection> codes = new ArrayList<>();
        if (airport.faaId != null) {
            codes.add(SqlSelection.with("faa_id=?", airport.faaId));
        }
        if (airport.icao != null) {
            codes.add(SqlSelection.with("icao=?", airport.icao));
        }
        if (airport.iata != null) {
            codes.add(SqlSelection.with("iata=?", airport.iata));
        }
        SqlSelection matchingCode = SqlSelection.or(codes.toArray(new SqlSelection[0]))
                .and("_id != ?", String.valueOf(airport.id));
        List<Airport> matchingAirports = new ArrayList<>();
        try (Cursor cursor = mDb.query("airports",
                Airport.Columns.IN_AIRPORTS_DB,
                matchingCode.selection,
                matchingCode.selectionArgs,
                null, null, null, null)) {
            while (cursor.moveToNext()) {
                matchingAirports.add(new Airport(cursor));
            }
        }
        return matchingAirports;
    }

    /**
     * Refuses airports that are not user airports, that override a bundled airport, or whose id is
     * at most 50000. Returns true only when a row was actually deleted.
     */
    public boolean deleteUserAirport(Airport airport) {
        if (!airport.isUserAirport
                || airport.replacesBundledAirport
                || airport.id <= 50000) {
            throw new IllegalArgumentException("Can only delete custom user airports (not overrides)");
        }
        boolean result = mDb.delete("airports",
                "_id=?",
                new String[]{String.valueOf(airport.id)}) > 0;
        if (result) {
            Log.i("Deleted user airport %d", airport.id);
        }
        return result;
    }

    /**
     * Reads the original row from a fresh copy of the bundled asset and writes its values over the
     * override's row. Returns false if the id is not in the asset or if no row was updated.
     */
    public boolean revertUserAirport(Airport override) {
        if (!override.isUserAirport
                || !override.replacesBundledAirport) {
            throw new IllegalArgumentException("Can only revert user airport overrides");
        }
        Airport bundledAirport = findAirportInReadOnlyBundledDatabase(mContext, override.id);
        if (bundledAirport != null) {
            ContentValues cv = new ContentValues();
            bundledAirport.populateContentValues(cv);
            boolean updated = mDb.update("airports",
                    cv,
                    "_id=?",
                    new String[]{ String.valueOf(override.id) }) > 0;
            if (updated) {
                Log.i("Restored original data for airport %d (%s)",
                        override.id, override);
            }
            return updated;
        } else {
            Log.e(String.format(Locale.ROOT,
                    "Cannot revert %d; could not find original airport in bundled database",
                    override.id));
            return false;
        }
    }

    /**
     * Copies the whole asset to a temp file named after the current time and opens it read-only
     * for one id lookup. The finally block closes the connection and deletes the temp file even on
     * the early return. An IOException is logged and gives null.
     */
    private static Airport findAirportInReadOnlyBundledDatabase(Context context, long id) {
        SQLiteDatabase db = null;
        File dbFile = null;
        try {
            dbFile = StorageUtil.createTempFileForImport(context,
                    System.currentTimeMillis() + "_", ".db");
            copyDatabaseFromAssets(context, dbFile);
            db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(),
                    null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor result = db.query("airports",
                    Airport.Columns.IN_AIRPORTS_DB,
                    "_id=" + id,
                    null, null, null, null)) {
                if (result.moveToFirst()) {
                    return new Airport(result);
                }
            }
        } catch (IOException e) {
            Log.e("Could not check for airport in bundled database", e);
        } finally {
            if (db != null) {
                db.close();
            }
            if (dbFile != null && dbFile.exists()) {
                if (!dbFile.delete()) {
                    Log.e("Could not delete temp airport db " + dbFile.getPath());
                }
            }
        }
        return null;
    }

    /**
     * Each airport is saved with replacement allowed. When its id changes, the logbook records are
     * moved to the new id and matching entries in the history list get it too. Results other than
     * SAVED are turned into exceptions so they reach the shared catch, which logs them and goes on
     * to the next airport.
     */
    private void restoreUserAirports(List<Airport> airports, List<RecentAirport> recentAirportsToUpdate) {
        int successCount = 0;
        for (Airport airport : airports) {
            try {
                long oldAirportId = airport.id;
                SaveUserAirportResult result = saveUserAirport(airport, true);
                if (result == SaveUserAirportResult.SAVED) {
                    if (airport.id != oldAirportId) {
                        // Update logbook.db records to the new airport id
                        LogbookDbHelper logbook = LogbookDbHelper.getInstance(mContext);
                        if (logbook.saveUserAirportReplacingPreviousAirport(airport, oldAirportId)) {
                            Log.i("Saved user airport %d and deleted %d in logbook.db",
                                    airport.id, oldAirportId);
                        } else {
                            Log.w("Could not save user airport %d that replaced %d",
                                    airport.id, oldAirportId);
                        }
                        // Update recent airport list with new id.
                        for (RecentAirport a : recentAirportsToUpdate) {
                            if (a.getId() == oldAirportId) {
                                a.setId(airport.id);
                                Log.i("Updated RecentAirport for %d", oldAirportId);
                            }
                        }
                    }
                    successCount++;
                } else if (result == SaveUserAirportResult.NOT_SAVED_CONFLICTING_AIRPORT) {
                    throw new IOException("User airport conflicts with another airport");
                } else {
                    throw new IOException("Could not save user airport to " + DATABASE_NAME);
                }
            } catch (Exception e) {
                Log.e(String.format(Locale.US,
                        "Could not restore user airport %d after %s upgrade", airport.id, DATABASE_NAME), e);
            }
        }
        if (successCount > 0) {
            Log.i("Restored user airports (%d)", successCount);
        }
    }

    public void addRecentAirport(Airport airport) {
        // The timestamp is the current time in milliseconds. CONFLICT_REPLACE replaces any row
        // that would break a uniqueness constraint instead of failing.
        RecentAirport recent = new RecentAirport(airport.id, System.currentTimeMillis());
        ContentValues values = new ContentValues();
        recent.populateContentValues(values);
        mDb.insertWithOnConflict("recent_airports", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The inner query keeps the latest time per airport and at most 25 airports. The inner join
     * with airports drops history entries whose id has no airport row. The current airport's row
     * is built from literal values, so it appears even when the airport has no table row, such as
     * one made from coordinates. It is stamped with the current time and is_current 1.
     */
    public Cursor fetchRecentAirports(Airport currentAirport) {
        // The current airport, if given, is excluded from the history and appended
        // as its own row, which sorts first.
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(TextUtils.join(",", Airport.Columns.IN_AIRPORTS_DB) + ",");
        sql.append("recent_time,0 AS is_current ");
        sql.append("FROM airports INNER JOIN (");
        sql.append("SELECT _id AS airport,MAX(time) AS recent_time ");
        sql.append("FROM recent_airports ");
        if (currentAirport != null) {
            sql.append("WHERE airport != '" + currentAirport.id + "' ");
        }
        sql.append("GROUP BY airport ");
        sql.append("ORDER BY time DESC ");
        sql.append("LIMIT " + MAX_RECENT_AIRPORTS + ") AS recent ");
        sql.append("ON airports._id=recent.airport ");
        if (currentAirport != null) {
            sql.append("UNION ALL SELECT ");
            ContentValues cv = new ContentValues();
            currentAirport.populateContentValues(cv);
            for (String column : Airport.Columns.IN_AIRPORTS_DB) {
                sql.append(getDatabaseLiteral(cv.get(column)));
                sql.append(" AS ");
                sql.append(column);
                sql.append(",");
            }
            sql.append(System.currentTimeMillis() + " AS recent_time,");
            sql.append("1 AS is_current ");
        }
        sql.append("ORDER BY is_current DESC, recent_time DESC");
        return mDb.rawQuery(sql.toString(), null);
    }

    /**
     * Turns a ContentValues value into SQL literal text. A single quote inside a string is
     * doubled, so O'Hare becomes 'O''Hare'. A Double keeps six decimals, and Locale.ROOT
     * guarantees a '.' separator, so 37.6188056 becomes 37.618806. Booleans become 1 or 0, and any
     * other type throws IllegalArgumentException.
     */
    private static String getDatabaseLiteral(Object value) {
        if (value == null) {
            return "NULL";
        } else if (value instanceof String) {
            return '\'' + ((String)value).replaceAll("'", "''") + '\'';
        } else if (value instanceof Long) {
            return Long.toString((long)value);
        } else if (value instanceof Integer) {
            return Integer.toString((int)value);
        } else if (value instanceof Double) {
            return String.format(Locale.ROOT, "%.6f", ((Double)value));
        } else if (value instanceof Boolean) {
            return (boolean)value ? "1" : "0";
        } else {
            throw new IllegalArgumentException("Unexpected value type: " + value.getClass());
        }
     }

    /**
     * "Most popular" means the most recently used, because the history is ordered by recent_time
     * descending. The history cursor is closed before returning.
     */
    private Airport mostPopularAirport(Collection<Airport> airports) {
        // Passing null means no current-airport row is added, so only history rows are scanned.
        try (Cursor cursor = fetchRecentAirports(null)) {
            while (cursor.moveToNext()) {
                Airport airport = new Airport(cursor);
                if (airports.contains(airport)) {
                    return airport;
                }
            }
        }
        return null;
    }

    /**
     * From version 38 the history rows are read directly. Older schemas store airport_id values
     * that must be mapped to _id through the old airports table.
     */
    private List<RecentAirport> backupRecentAirports(int version) {
        if (version >= 38) {
            return backupRecentAirportsFromVersion38OrLater();
        } else {
            return backupRecentAirportsFromVersionBefore38();
        }
    }


    /**
     * Reads every history row in ascending time order, with no limit.
     */
    private List<RecentAirport> backupRecentAirportsFromVersion38OrLater() {
        List<RecentAirport> airports = new ArrayList<>();
        try (Cursor cursor = mDb.query("recent_airports", null, null, null, null, null, "time")) {
            while (cursor.moveToNext()) {
                airports.add(new RecentAirport(cursor));
            }
        }
        return airports;
    }

    /**
     * Keeps the latest time for each airport_id, for at most 25 airports, then looks up each one's
     * _id in the old airports table. Entries with no matching airport are dropped.
     */
    private List<RecentAirport> backupRecentAirportsFromVersionBefore38() {
        List<RecentAirport> airports = new ArrayList<>();
        try (Cursor cursor = mDb.rawQuery(
                "SELECT airport_id, MAX(time) as max_time "
                        + "FROM recent_airports GROUP BY airport_id ORDER BY time DESC LIMIT "
                        + MAX_RECENT_AIRPORTS, null)) {
            while (cursor.moveToNext()) {
                String airportCode = cursor.getString(0);
                long recentTime = cursor.getLong(1);
                String sql = "SELECT _id FROM airports WHERE airport_id=?";
                try (Cursor idCursor = mDb.rawQuery(sql, new String[]{ airportCode })) {
                    if (idCursor.moveToFirst()) {
                        long id = idCursor.getLong(0);
                        airports.add(new RecentAirport(id, recentTime));
                    }
                }
            }
        }
        return airports;
    }

    /**
     * All inserts run in one transaction. Because insert returns -1 on error instead of throwing,
     * a failed row is skipped and the rest still commit.
     */
    private void restoreRecentAirports(List<RecentAirport> recentAirports) {
        try {
            mDb.beginTransaction();
            for (RecentAirport a : recentAirports) {
                ContentValues values = new ContentValues();
                a.populateContentValues(values);
                mDb.insert("recent_airports", null, values);
            }
            mDb.setTransactionSuccessful();
            Log.i("Restored recent airport history (%d entries)", recentAirports.size());
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * Removes the whole history.
     */
    public void clearRecentAirports() {
        mDb.delete("recent_airports", null, null);
    }

    /**
     * Returns null for LATLNG codes, for the code "ZZZZ", and for unknown airports. When the
     * airport exists but no time zone is found, an error is logged and null is returned.
     */
    public String fetchAirportTimeZoneId(Airport.Code airportCode) {
        if (airportCode.type == Airport.CodeType.LATLNG
                || TextUtils.equals(airportCode.code, "ZZZZ")) {
            return null;
        }

        Airport airport = fetchAirportByCode(airportCode);
        String timeZone = null;
        if (airport != null) {
            timeZone = fetchAirportTimeZoneId(airport);
            if (timeZone == null) {
                Log.e("Missing timezone, index = " + airport.timeZoneIndex);
            }
        }
        return timeZone;
    }

    /**
     * A time zone id stored on the airport is used first; otherwise the id is looked up in the
     * timezones table by timeZoneIndex.
     */
    public String fetchAirportTimeZoneId(Airport airport) {
        if (airport.timeZoneId != null) {
            return airport.timeZoneId;
        }
        return fetchTimeZoneUnixId(airport.timeZoneIndex);
    }

    /**
     * Returns the timezone column of the row whose _id equals the index, or null when there is no
     * such row.
     */
    public String fetchTimeZoneUnixId(int timeZoneIndex) {
        Cursor cursor = mDb.query("timezones", null, "_id=" + timeZoneIndex, null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("timezone"));
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
