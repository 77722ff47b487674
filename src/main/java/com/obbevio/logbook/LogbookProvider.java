/*
 * Exposes the logbook database through a content provider whose URIs name a table and, optionally,
 * a row id. The static helpers build those URIs and wrap resolver calls: insert and update stamp
 * an entity's sync metadata before handing its values to the resolver, which routes them back to
 * this provider's insert and update for URIs of this authority. Each write here notifies the plain
 * table URI, and every query registers its cursor on that same URI, so open cursors see changes to
 * any row of their table. Deletes go through the helper with deletion tracking on, so each removed
 * row is recorded for the server.
 */
package com.obbevio.logbook;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.airports.AirportNotes;
import com.obbevio.logbook.currency.Currency;
import com.obbevio.logbook.files.LogbookFile;

import java.util.List;

/**
 * Serves the logbook's tables as content://com.obbevio.logbook.provider/TABLE[/ID]. Writes stamp
 * the rows' sync metadata, so they go to the server on the next sync, and notify the table's
 * observers.
 */
public class LogbookProvider extends ContentProvider {
    /**
     * Every URI built here starts with this authority, and the resolver only reaches this class if
     * it matches the authority the provider is declared under.
     */
    public static final String AUTHORITY = "com.obbevio.logbook.provider";
    private static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Set in onCreate from the process-wide singleton, so the provider and direct callers of
     * LogbookDbHelper.getInstance share one helper and one id generator.
     */
    private LogbookDbHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = LogbookDbHelper.getInstance(getContext());
        return true;
    }

    /**
     * Table URIs carry no id and no query parameters; notifications and cursor registrations both
     * use this form, which is what lets them meet.
     */
    public static Uri getTableUri(String table) {
        return Uri.withAppendedPath(BASE_URI, table);
    }

    public static Uri getFlightsUri() {
        return getTableUri(Flight.TABLE);
    }

    public static Uri getFlightsUri(long id) {
        return ContentUris.withAppendedId(getFlightsUri(), id);
    }

    /** The flights, each with its aircraft and/or its aircraft model joined as asked. */
    public static Uri getFlightsUri(boolean joinAircraft, boolean joinAircraftModels) {
        // The flags travel as "true" or "false" query parameters that getJoinedTable reads back;
        // query still registers the plain flights URI, so joined cursors are notified by changes
        // to flights.
        return getFlightsUri().buildUpon()
                .appendQueryParameter(JOIN_AIRCRAFT, String.valueOf(joinAircraft))
                .appendQueryParameter(JOIN_AIRCRAFT_MODELS, String.valueOf(joinAircraftModels))
                .build();
    }

    public static Uri getAircraftUri() {
        return getTableUri(Aircraft.TABLE);
    }

    public static Uri getAircraftModelsUri() {
        return getTableUri(AircraftModel.TABLE);
    }

    public static Uri getAirportsUri() {
        return getTableUri(Airport.TABLE);
    }

    public static Uri getAirportNotesUri() {
        return getTableUri(AirportNotes.TABLE);
    }

    public static Uri getAirportNotesUri(long id) {
        return ContentUris.withAppendedId(getAirportNotesUri(), id);
    }

    public static Uri getCrewMembersUri() {
        return getTableUri(CrewMember.TABLE);
    }

    public static Uri getCurrencyUri() {
        return getTableUri("currency");
    }

    public static Uri getCurrencyUri(long id) {
        return ContentUris.withAppendedId(getCurrencyUri(), id);
    }

    /**
     * The caller owns the returned cursor and must close it; the resolver may return null when the
     * provider can't be reached.
     */
    public static Cursor getAllCurrencies(Context context) {
        return context.getContentResolver().query(getCurrencyUri(), Currency.Columns.ALL,
                null, null, null);
    }

    public static Uri getEventsUri() {
        return getTableUri("events");
    }

    public static Uri getLogbookFilesUri() {
        return getTableUri("logbook_files");
    }

    public static Uri getDeletionsUri() {
        return getTableUri(Deletion.TABLE);
    }

    /** Inserts a new entity, stamping its id and metadata; null on failure. */
    public static Uri insert(Context context, Uri uri, LogbookEntity entity) {
        // One timestamp serves both created_at and modified_at, so a freshly inserted row has them
        // equal.
        long now = System.currentTimeMillis();
        // An entity that already carries an id keeps it; only a new one (id -1) gets an id here,
        // and the provider's insert then finds _id present and makes no second one.
        if (entity.isNew()) {
            entity.id = LogbookDbHelper.getInstance(context).getNextEntityId();
        }
        // created_at is reset to now even for an entity that arrived with an id.
        entity.created_at = now;
        entity.modified_at = now;
        entity.sync_status = LogbookEntity.SYNC_STATUS_NEED_TO_SYNC;
        ContentValues values = new ContentValues();
        entity.populateContentValues(values);
        // The result is the table URI with the new id appended, or null when the helper's insert
        // returns -1.
        return context.getContentResolver().insert(uri, values);
    }

    /** Writes an entity's changes; the number of rows updated. */
    public static int update(Context context, Uri uri, LogbookEntity entity) {
        // Only modified_at and sync_status are refreshed; created_at and id are written as the
        // entity holds them. No selection is passed, so the rows are chosen only by the URI, and
        // an id URI narrows the update to that row.
        entity.modified_at = System.currentTimeMillis();
        entity.sync_status = LogbookEntity.SYNC_STATUS_NEED_TO_SYNC;
        ContentValues values = new ContentValues();
        entity.populateContentValues(values);
        return context.getContentResolver().update(uri, values, null, null);
    }

    public static Cursor getAllAirports(Context context) {
        return context.getContentResolver().query(getAirportsUri(), Airport.Columns.ALL,
                null, null, null);
    }

    /** The notes of the airport, or null. */
    public static AirportNotes findAirportNotes(Context context, String airportId) {
        // If several notes match the airport id, the first row the query returns is taken; no row
        // gives an empty list and so null.
        List<AirportNotes> notes = AirportNotes.listFromAndClose(context.getContentResolver().query(
                getAirportNotesUri(), AirportNotes.Columns.ALL, AirportNotes.Columns.AIRPORT_ID + "=?",
                new String[] { airportId }, null));
        return notes.isEmpty() ? null : notes.get(0);
    }

    /** The file's row, or null. */
    public static LogbookFile findLogbookFile(Context context, long id) {
        // The id in the URI becomes an _id test through withId, so at most one row comes back.
        List<LogbookFile> files = LogbookFile.listFromAndClose(context.getContentResolver().query(
                ContentUris.withAppendedId(getLogbookFilesUri(), id), LogbookFile.Columns.ALL,
                null, null, null));
        return files.isEmpty() ? null : files.get(0);
    }

    /** Tells every observer of every table that its data may have changed. */
    public static void notifyEverythingChanged(Context context) {
        // Each notification wakes the cursors that query registered on that table's URI.
        for (String table : LogbookDbSchema.ENTITY_TABLES) {
            context.getContentResolver().notifyChange(getTableUri(table), null);
        }
    }

    private static final String JOIN_AIRCRAFT = "join_aircraft";
    private static final String JOIN_AIRCRAFT_MODELS = "join_aircraft_models";

    /** The table of the URI, with the joins its query parameters ask for. */
    private static String getJoinedTable(Uri uri) {
        String table = getTable(uri);
        // getBooleanQueryParameter reads an absent parameter as the given false, and "false" or
        // "0" as false.
        if (uri.getBooleanQueryParameter(JOIN_AIRCRAFT, false)) {
            // LEFT JOIN keeps flights that have no matching aircraft, with the joined columns
            // null. Both joins name flights columns, so they need the URI's table to be flights.
            table += " LEFT JOIN aircraft ON aircraft.ident = flights.aircraft_ident";
        }
        if (uri.getBooleanQueryParameter(JOIN_AIRCRAFT_MODELS, false)) {
            table += " LEFT JOIN aircraft_models ON aircraft_models.model_id = flights.aircraft_type";
        }
        return table;
    }

    private static String getTable(Uri uri) {
        // The first path segment is the table name; a URI with an id has it as the second segment.
        return uri.getPathSegments().get(0);
    }

    /** The selection narrowed to the row of the URI's id, if it has one. */
    private static String withId(Uri uri, String selection) {
        // With only the table segment the caller's selection passes through unchanged, possibly
        // null.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String idSelection = BaseColumns._ID + "=" + ContentUris.parseId(uri);
        // For a URI ending in /7 and selection "a=? OR b=?" the result is "_id=7 AND (a=? OR
        // b=?)"; the parentheses stop the OR from escaping the id test.
        return selection == null ? idSelection : idSelection + " AND (" + selection + ")";
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The joined table goes in as the FROM clause, so projection columns that exist in more
        // than one joined table need a table prefix.
        Cursor cursor = mDbHelper.getReadableDatabase().query(getJoinedTable(uri), projection,
                withId(uri, selection), selectionArgs, null, null, sortOrder);
        // Registered on the table URI rather than the id URI, so a notification for the table from
        // any write refreshes this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), getTableUri(getTable(uri)));
        return cursor;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTable(uri);
        // Working on a copy leaves the caller's values untouched when an _id is added.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(BaseColumns._ID)) {
            // Rows get ids from the helper's generator, never from SQLite, so a raw insert without
            // an _id is given one here.
            row.put(BaseColumns._ID, mDbHelper.getNextEntityId());
        }
        // The helper notifies the table's observers when the insert succeeds.
        long id = mDbHelper.insertEntityWithMetadata(table, row);
        return id == -1 ? null : ContentUris.withAppendedId(getTableUri(table), id);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        String table = getTable(uri);
        // Unlike the static update, this writes the values as given and does not touch sync_status
        // or modified_at; marking rows for sync is up to the caller.
        int count = mDbHelper.getWritableDatabase().update(table, values, withId(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(getTableUri(table), null);
        }
        return count;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Tracking is always on, so every row deleted through the provider gets a deletions entry
        // and the deletion reaches the server on the next sync.
        return mDbHelper.deleteEntities(true, getTable(uri), withId(uri, selection), selectionArgs);
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME types are served; getType answers null for every URI.
        return null;
    }
}
