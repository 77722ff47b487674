package com.obbevio.logbook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.sync.SyncWorker;
import com.obbevio.logbook.util.EntityCustomTypeConverter;
import com.obbevio.logbook.util.SqlSelection;

import java.util.List;
import java.util.Map;

/**
 * The logbook database (logbook.db). Its tables and upgrades are those of LogbookDbSchema.
 */
public class LogbookDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "logbook.db";

    private static LogbookDbHelper sInstance;

    private final Context mContext;
    private final LogbookEntity.IdGenerator mIdGenerator = new LogbookEntity.IdGenerator();

    /**
     * One helper per process, so the database is opened once. It is built on the application
     * context so no activity is held. The method is synchronized so two threads can't each build
     * one.
     */
    public static synchronized LogbookDbHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogbookDbHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private LogbookDbHelper(Context context) {
        super(context, DATABASE_NAME, null, LogbookDbSchema.VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        new LogbookDbSchema(mContext, db).createTablesAndIndices();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        new LogbookDbSchema(mContext, db).upgrade(oldVersion, newVersion);
    }

    /** Rows that have changes the server hasn't seen, and that aren't held back from sync. */
    public static SqlSelection getEntitiesToSyncSelection() {
        // "IS NOT 1" also matches rows whose no_sync is NULL, which "!= 1" would leave out.
        return SqlSelection.with("sync_status=? AND no_sync IS NOT 1",
                String.valueOf(LogbookEntity.SYNC_STATUS_NEED_TO_SYNC));
    }

    /** An id for a new row of any table; ids grow and are above the bundled airports' ids. */
    public long getNextEntityId() {
        return mIdGenerator.nextId();
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    public int count(String table) {
        // The cast picks the array overload. A null selection counts every row.
        return count(table, null, (String[]) null);
    }

    public int count(String table, String selection, @NonNull String selectionArg) {
        return count(table, selection, new String[] { selectionArg });
    }

    public int count(String table, String selection, @Nullable String[] selectionArgs) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, selection, selectionArgs);
    }

    /** Inserts a row whose values already hold its id and metadata; -1 on failure. */
    public long insertEntityWithMetadata(String table, ContentValues values) {
        long id = getWritableDatabase().insert(table, null, values);
        // Listeners are told only when a row went in.
        if (id != -1) {
            notifyChange(table);
        }
        return id;
    }

    /** Writes a row from the server over the local one of the same id. */
    public boolean saveSyncResponseEntity(String table, ContentValues values) {
        // CONFLICT_REPLACE deletes the row with the same key and inserts the new one. Columns
        // missing from values therefore take their defaults.
        boolean saved = getWritableDatabase().insertWithOnConflict(table, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
        if (saved) {
            notifyChange(table);
        }
        return saved;
    }

    /**
     * Deletes the matching rows. With trackDeletion each deleted row is recorded in the deletions
     * table, so the deletion reaches the server.
     */
    public int deleteEntities(boolean trackDeletion, String table, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getWritableDatabase();
        // The deletion records and the delete commit together, so no row goes without its record
        // or the other way round.
        db.beginTransaction();
        try {
            if (trackDeletion) {
                // All deletions of one call share one time.
                long now = System.currentTimeMillis();
                try (Cursor c = db.query(table, new String[] { "_id" }, selection, selectionArgs,
                        null, null, null)) {
                    while (c.moveToNext()) {
                        ContentValues deletion = new ContentValues();
                        deletion.put("_id", c.getLong(0));
                        deletion.put(Deletion.Columns.TABLE_NAME, table);
                        deletion.put(LogbookEntity.Columns.SYNC_STATUS, LogbookEntity.SYNC_STATUS_NEED_TO_SYNC);
                        deletion.put(LogbookEntity.Columns.CREATED_AT, now);
                        deletion.put(LogbookEntity.Columns.MODIFIED_AT, now);
                        // Deleting an id already in deletions replaces its record and marks it to
                        // sync again.
                        db.insertWithOnConflict(Deletion.TABLE, null, deletion, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            int count = db.delete(table, selection, selectionArgs);
            db.setTransactionSuccessful();
            if (count > 0) {
                notifyChange(table);
            }
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Marks the rows a sync sent as synced, each only if it was not modified again since it was
     * sent.
     */
    public void updateSyncRequestEntitiesSyncStatus(String table,
            List<SyncWorker.PostSyncRequestEntityMetadata> metadatas) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(LogbookEntity.Columns.SYNC_STATUS, LogbookEntity.SYNC_STATUS_SYNCED);
        for (SyncWorker.PostSyncRequestEntityMetadata metadata : metadatas) {
            // A row edited while the sync was under way has a newer modified_at. It stays
            // NEED_TO_SYNC, so the edit goes out next time.
            db.update(table, values, "_id=? AND modified_at=?",
                    new String[] { String.valueOf(metadata.id), String.valueOf(metadata.modifiedAt) });
        }
    }

    /** The newest modified_at of the table's rows, -1 if it has none. */
    public long getEntityTypeLastModifiedAt(String table) {
        return queryMaxTime("SELECT MAX(modified_at) FROM " + table, null);
    }

    /** When a row of the table was last deleted, -1 if none was. */
    public long getEntityTypeLastDeletedAt(String table) {
        // A deletion's modified_at is the time it was recorded in deleteEntities.
        return queryMaxTime("SELECT MAX(modified_at) FROM deletions WHERE table_name=?", new String[] { table });
    }

    private long queryMaxTime(String sql, String[] args) {
        try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
            // MAX over no rows gives one NULL row, which becomes -1.
            return c.moveToFirst() && !c.isNull(0) ? c.getLong(0) : -1;
        }
    }

    /** Flights that have a value for the custom field. */
    public int countFlightsWithCustomField(String field) {
        int count = 0;
        try (Cursor c = getReadableDatabase().query(Flight.TABLE, new String[] { Flight.Columns.CUSTOM_FIELDS },
                Flight.Columns.CUSTOM_FIELDS + " IS NOT NULL", null, null, null, null)) {
            while (c.moveToNext()) {
                // Each stored custom fields value is parsed. Rows without one were left out by the
                // query.
                if (new com.obbevio.logbook.flights.customfields.FlightCustomFields(c.getString(0)).get(field) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Runs every converter over its table in one transaction; false if any fails. */
    public boolean convertCustomTypesInEntities(Map<String, String> conversions,
                                                EntityCustomTypeConverter<?>[] converters) {
        SQLiteDatabase db = getWritableDatabase();
        long modifiedAt = System.currentTimeMillis();
        db.beginTransaction();
        try {
            for (EntityCustomTypeConverter<?> converter : converters) {
                // One failure leaves the transaction unmarked, so every converter's changes roll
                // back and no change is notified.
                if (converter.convertTypes(db, conversions, modifiedAt) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Listeners are told only after the commit, once for each converter's table.
        for (EntityCustomTypeConverter<?> converter : converters) {
            notifyChange(converter.getTable());
        }
        return true;
    }

    public boolean saveUserAirport(Airport airport) {
        return saveUserAirport(airport, false);
    }

    /**
     * Saves a user airport to the logbook, so it syncs. With keepMetadata (an airport from the
     * server) its sync metadata is written as it is; otherwise it is a local change to sync.
     */
    public boolean saveUserAirport(Airport airport, boolean keepMetadata) {
        if (!keepMetadata) {
            long now = System.currentTimeMillis();
            // A set created_at is kept, so an edit keeps the creation time.
            if (airport.created_at == 0) {
                airport.created_at = now;
            }
            airport.modified_at = now;
            airport.sync_status = LogbookEntity.SYNC_STATUS_NEED_TO_SYNC;
        }
        ContentValues values = new ContentValues();
        airport.populateContentValues(values, true);
        boolean saved = getWritableDatabase().insertWithOnConflict(Airport.TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
        if (saved) {
            notifyChange(Airport.TABLE);
        }
        return saved;
    }

    /** Saves the airport under its new id and deletes the row of its previous id. */
    public boolean saveUserAirportReplacingPreviousAirport(Airport airport, long previousId) {
        // deleteEntities' own transaction joins this one. If the save fails, the deletion rolls
        // back too.
        beginTransaction();
        try {
            deleteEntities(true, Airport.TABLE, "_id=?", new String[] { String.valueOf(previousId) });
            if (!saveUserAirport(airport, true)) {
                return false;
            }
            setTransactionSuccessful();
            return true;
        } finally {
            endTransaction();
        }
    }

    public boolean deleteUserAirport(long airportId) {
        // True only if a row was deleted. The deletion is recorded so it reaches the server.
        return deleteEntities(true, Airport.TABLE, "_id=?", new String[] { String.valueOf(airportId) }) > 0;
    }

    private void notifyChange(String table) {
        mContext.getContentResolver().notifyChange(LogbookProvider.getTableUri(table), null);
    }
}
