/*
 * Holds one list per kind of logbook entity plus optional preferences, and moves them between
 * memory and logbook.db. fetchFromDb reads every table through LogbookProvider and the files
 * through LogbookFiles, leaving prefs null. updateDb goes the other way: an optional check that
 * counts rows the restore would replace and throws before any write, then user airports and all
 * other entities in one transaction, then the preferences, then a change notification. Airports
 * are written apart from the other entities because entities() leaves them out.
 */
package com.obbevio.logbook.io;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.obbevio.logbook.Aircraft;
import com.obbevio.logbook.AircraftModel;
import com.obbevio.logbook.CrewMember;
import com.obbevio.logbook.Flight;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookDbHelper;
import com.obbevio.logbook.LogbookEntity;
import com.obbevio.logbook.LogbookProvider;
import com.obbevio.logbook.Settings;
import com.obbevio.logbook.airports.Airport;
import com.obbevio.logbook.airports.AirportNotes;
import com.obbevio.logbook.airports.AirportsDb;
import com.obbevio.logbook.currency.Currency;
import com.obbevio.logbook.events.Event;
import com.obbevio.logbook.files.LogbookFile;
import com.obbevio.logbook.files.LogbookFiles;
import com.obbevio.logbook.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole logbook: every entity of logbook.db, as backed up and restored by
 * BackupRestoreHelper.
 */
public class LogbookData {

    /** Thrown by updateDb, before it writes anything, when the user has to agree to overwriting. */
    public static class OverwriteException extends Exception {
        /** How many rows of the logbook the backup would replace. */
        public final int count;

        /**
         * Package-private, so only code in this package can throw it.
         */
        OverwriteException(int count) {
            super(count + " entries of the logbook would be replaced");
            this.count = count;
        }
    }

    public final List<Flight> flights;
    public final List<Aircraft> aircraft;
    public final List<AircraftModel> aircraftModels;
    public final List<CrewMember> crewMembers;
    public final List<Airport> airports;
    public final List<AirportNotes> airportNotes;
    public final List<Currency> currencies;
    public final List<Event> events;
    public final List<LogbookFile> files;
    /** The backup's preferences, or null; updateDb saves them once the logbook is restored. */
    public final UserPreferences prefs;

    public LogbookData(List<Flight> flights, List<Aircraft> aircraft,
            List<AircraftModel> aircraftModels, List<CrewMember> crewMembers,
            List<Airport> airports, List<AirportNotes> airportNotes, List<Currency> currencies,
            List<Event> events, List<LogbookFile> files, UserPreferences prefs) {
        this.flights = flights;
        this.aircraft = aircraft;
        this.aircraftModels = aircraftModels;
        this.crewMembers = crewMembers;
        this.airports = airports;
        this.airportNotes = airportNotes;
        this.currencies = currencies;
        this.events = events;
        this.files = files;
        this.prefs = prefs;
    }

    /**
     * Each list holds every row of its table; prefs is left null, so writing the result back with
     * updateDb leaves preferences untouched.
     */
    public static LogbookData fetchFromDb(Context context) {
        ContentResolver resolver = context.getContentResolver();
        return new LogbookData(
                Flight.listFromAndClose(resolver.query(LogbookProvider.getFlightsUri(),
                        Flight.Columns.ALL, null, null, null)),
                Aircraft.listFromAndClose(resolver.query(LogbookProvider.getAircraftUri(),
                        Aircraft.Columns.ALL, null, null, null)),
                AircraftModel.listFromAndClose(resolver.query(LogbookProvider.getAircraftModelsUri(),
                        AircraftModel.Columns.ALL, null, null, null)),
                CrewMember.listFromAndClose(resolver.query(LogbookProvider.getCrewMembersUri(),
                        CrewMember.Columns.ALL, null, null, null)),
                Airport.listFromAndClose(LogbookProvider.getAllAirports(context)),
                AirportNotes.listFromAndClose(resolver.query(LogbookProvider.getAirportNotesUri(),
                        AirportNotes.Columns.ALL, null, null, null)),
                Currency.listFromAndClose(LogbookProvider.getAllCurrencies(context)),
                Event.listFromAndClose(resolver.query(LogbookProvider.getEventsUri(),
                        Event.Columns.ALL, null, null, null)),
                LogbookFiles.getInstance(context).allFiles(), null);
    }

    /**
     * Airports are not included; updateDb saves them through AirportsDb before these.
     */
    private List<LogbookEntity> entities() {
        List<LogbookEntity> all = new ArrayList<>();
        all.addAll(flights);
        all.addAll(aircraft);
        all.addAll(aircraftModels);
        all.addAll(crewMembers);
        all.addAll(airportNotes);
        all.addAll(currencies);
        all.addAll(events);
        all.addAll(files);
        return all;
    }

    /**
     * Writes the restored logbook into logbook.db, in one transaction: each entry replaces the
     * row of the same id and is marked to sync; an entry without an id gets a new one. User
     * airports are saved to airports.db first, as a sync does.
     *
     * The backup's preferences then replace the user's, so a caller with askBeforeRestoringPrefs
     * must have asked the user before the restore began.
     *
     * @throws OverwriteException with askUserBeforeOverwrite, if the backup would replace rows
     */
    public void updateDb(Context context, boolean askUserBeforeOverwrite,
            boolean askBeforeRestoringPrefs) throws Exception {
        LogbookDbHelper db = LogbookDbHelper.getInstance(context);
        List<LogbookEntity> entities = entities();
        if (askUserBeforeOverwrite) {
            // Counts entries whose id already has a row in their own table; entries without an id
            // cannot collide and are skipped.
            int existing = 0;
            for (LogbookEntity entity : entities) {
                if (!entity.isNew() && db.count(entity.getTable(), "_id=?", String.valueOf(entity.id)) > 0) {
                    existing++;
                }
            }
            if (existing > 0) {
                throw new OverwriteException(existing);
            }
        }
        // One timestamp for every restored row, used as both creation and modification time.
        long now = System.currentTimeMillis();
        AirportsDb airportsDb = AirportsDb.get(context);
        db.beginTransaction();
        try {
            for (Airport airport : airports) {
                // An airport is written to logbook.db only once airports.db accepted it; one whose
                // codes clash is logged and skipped rather than failing the restore. The
                // airports.db write is not part of logbook.db's transaction, so a later rollback
                // does not undo it.
                if (airportsDb.saveUserAirport(airport, true) == AirportsDb.SaveUserAirportResult.SAVED) {
                    if (!db.saveUserAirport(airport)) {
                        // Any exception skips setTransactionSuccessful, so endTransaction rolls
                        // back every logbook.db row written so far.
                        throw new Exception("Could not restore airport " + airport.id);
                    }
                } else {
                    Log.w("Restore: Airport %d not saved; its codes conflict with other airports", airport.id);
                }
            }
            for (LogbookEntity entity : entities) {
                if (entity.isNew()) {
                    // Entries without an id get a fresh one before their values are built.
                    entity.id = db.getNextEntityId();
                }
                entity.created_at = now;
                entity.modified_at = now;
                // Marked so the next sync sends the restored rows to the server.
                entity.sync_status = LogbookEntity.SYNC_STATUS_NEED_TO_SYNC;
                ContentValues values = new ContentValues();
                entity.populateContentValues(values);
                // A false result aborts and rolls back the whole restore.
                if (!db.saveSyncResponseEntity(entity.getTable(), values)) {
                    throw new Exception("Could not restore " + entity.getTable() + " " + entity.id);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Preferences are applied only after the commit, so a failed restore leaves them
        // unchanged.
        if (prefs != null) {
            new Settings(context).updateUserPreferences(prefs);
            Log.i("Imported user preferences");
        }
        // Tells observers of the provider that every table may have changed.
        LogbookProvider.notifyEverythingChanged(context);
    }
}
