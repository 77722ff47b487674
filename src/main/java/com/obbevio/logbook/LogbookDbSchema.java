/*
 * Creates and migrates the SQLite schema of a flight logbook. On a fresh database it builds every
 * table and its indices, and on an older one it runs numbered upgrade steps up to version 27.
 * upgrade uses a switch with no breaks, so each step after oldVersion runs in ascending order.
 * Most steps add columns and treat failure as "already there". Others create tables, rewrite JSON
 * columns in flights, or update the preference-backed groups DurationTypes, ApproachTypes,
 * CrewPositions and Settings. All SQL runs on the one handle given to the constructor, and only
 * convertCustomTypesInEntities opens its own transaction.
 */
package com.obbevio.logbook;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.CreateIndexSqlBuilder;
import com.obbevio.logbook.util.CreateTableSqlBuilder;
import com.obbevio.logbook.util.CustomizableFieldGroup;
import com.obbevio.logbook.util.EntityCustomTypeConverter;
import com.obbevio.logbook.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogbookDbSchema {

    /**
     * Must equal the last case in upgrade. Raising it to 28 also needs a case 27 that calls a new
     * upgradeToVersion28, or existing databases never get the new step.
     */
    public static final int VERSION = 27;

	public static final int SYNC_DATA_SCHEMA_VERSION = 110;

    /**
     * Lists nine of the tables that createTablesAndIndices builds. The deletions table is created
     * too but is not listed here.
     */
    public static final String[] ENTITY_TABLES = new String[] {
            "flights", "aircraft",
			"aircraft_models", "airport_notes",
			"crew_members", "currency",
            "events", "logbook_files",
            "airports" };

    /**
     * Holds the application context rather than the caller's, so this object keeps no
     * shorter-lived context alive. The DurationTypes, ApproachTypes, CrewPositions and Settings
     * lookups all use it.
     */
    private final Context mContext;
	private final SQLiteDatabase mDb;

    /**
     * The database handle is only stored here. The constructor neither opens nor closes it.
     */
    public LogbookDbSchema(Context context, SQLiteDatabase db) {
        mContext = context.getApplicationContext();
		mDb = db;
    }

	/**
	 * Each table is created just before its own indices, because an index statement fails on a
	 * table that does not exist yet. The upgrade steps call these same create methods, so a change
	 * here also changes what those steps produce.
	 */
	public void createTablesAndIndices() {
		createFlightsTable();
		createFlightsIndices();
		createAircraftTable();
		createAircraftIndices();
		createAircraftModelsTable();
		createAircraftModelsIndices();
		createAirportNotesTable();
		createAirportNotesIndices();
		createCrewMembersTable();
		createCrewMemberIndices();
        createCurrencyTable();
        createCurrencyIndices();
        createEventsTable();
        createEventsIndices();
        createDeletionsTable();
        createDeletionsIndices();
        createLogbookFilesTable();
        createLogbookFilesIndices();
        createAirportsTable();
        createAirportsIndices();
	}

	/**
	 * No sync_status column is added here, yet createFlightsIndices indexes sync_status. That
	 * index therefore depends on CreateTableSqlBuilder supplying the column. The same holds for
	 * every table below.
	 */
	private void createFlightsTable() {
		mDb.execSQL(new CreateTableSqlBuilder("flights")
				.addColumn("date", CreateTableSqlBuilder.INTEGER)
				.addColumn("flight_number", CreateTableSqlBuilder.TEXT)
				.addColumn("aircraft_ident", CreateTableSqlBuilder.TEXT)
				.addColumn("aircraft_type", CreateTableSqlBuilder.TEXT)
				.addColumn("from_airport", CreateTableSqlBuilder.TEXT)
				.addColumn("from_airport_code_type", CreateTableSqlBuilder.TEXT)
				.addColumn("waypoint_airports", CreateTableSqlBuilder.TEXT)
				.addColumn("to_airport", CreateTableSqlBuilder.TEXT)
				.addColumn("to_airport_code_type", CreateTableSqlBuilder.TEXT)
				.addColumn("depart_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("depart_timezone", CreateTableSqlBuilder.TEXT)
				.addColumn("arrive_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("arrive_timezone", CreateTableSqlBuilder.TEXT)
				.addColumn("takeoff_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("landing_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("duty_start_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("duty_end_time", CreateTableSqlBuilder.INTEGER)
                .addColumn("fdp_start_time", CreateTableSqlBuilder.INTEGER)
                .addColumn("fdp_end_time", CreateTableSqlBuilder.INTEGER)
				.addColumn("durations", CreateTableSqlBuilder.TEXT)
				.addColumn("approaches", CreateTableSqlBuilder.TEXT)
				.addColumn("holds", CreateTableSqlBuilder.INTEGER)
				.addColumn("crew_members", CreateTableSqlBuilder.TEXT)
				.addColumn("takeoffs_day", CreateTableSqlBuilder.INTEGER)
				.addColumn("takeoffs_night", CreateTableSqlBuilder.INTEGER)
				.addColumn("landings_day", CreateTableSqlBuilder.INTEGER)
				.addColumn("landings_night", CreateTableSqlBuilder.INTEGER)
				.addColumn("aerotows", CreateTableSqlBuilder.INTEGER)
				.addColumn("ground_launches", CreateTableSqlBuilder.INTEGER)
				.addColumn("powered_launches", CreateTableSqlBuilder.INTEGER)
                .addColumn("passengers", CreateTableSqlBuilder.INTEGER)
                .addColumn("distance", CreateTableSqlBuilder.INTEGER)
				.addColumn("simulator", CreateTableSqlBuilder.INTEGER)
				.addColumn("notes", CreateTableSqlBuilder.TEXT)
				.addColumn("is_aggregate", CreateTableSqlBuilder.INTEGER)
                .addColumn("signature", CreateTableSqlBuilder.TEXT)
                .addColumn("photos", CreateTableSqlBuilder.TEXT)
                .addColumn("custom_fields", CreateTableSqlBuilder.TEXT)
				.build());
	}

	/**
	 * The date index serves queries by flight date. The flights table already exists on upgraded
	 * databases, so this method is not called from any upgrade step.
	 */
	private void createFlightsIndices() {
		mDb.execSQL(new CreateIndexSqlBuilder("flights")
				.addColumn("sync_status").build());
		mDb.execSQL(new CreateIndexSqlBuilder("flights")
				.addColumn("date").build());
	}

	/**
	 * ident is NOT NULL and gets a unique index below. For that reason upgradeToVersion10 rewrites
	 * the ident of soft-deleted aircraft, and upgradeToVersion16 deletes aircraft whose ident is
	 * empty.
	 */
	private void createAircraftTable() {
		mDb.execSQL(new CreateTableSqlBuilder("aircraft")
				.addColumn("ident", CreateTableSqlBuilder.TEXT_NOT_NULL)
				.addColumn("type", CreateTableSqlBuilder.TEXT)
				.addColumn("notes", CreateTableSqlBuilder.TEXT)
				.addColumn("last_flown", CreateTableSqlBuilder.INTEGER)
				.addColumn("photos", CreateTableSqlBuilder.TEXT)
				.build());
	}

	/**
	 * Creating the unique ident index fails if two rows already share an ident. This happens
	 * whether the call comes from a fresh create or a later re-run.
	 */
	private void createAircraftIndices() {
		mDb.execSQL(new CreateIndexSqlBuilder("aircraft")
				.addColumn("sync_status").build());
		mDb.execSQL(new CreateIndexSqlBuilder("aircraft")
				.setIsUnique(true).addColumn("ident").build());
		mDb.execSQL(new CreateIndexSqlBuilder("aircraft")
				.addColumn("type").build());
	}

	/**
	 * Used both for a fresh database and by upgradeToVersion8. A database upgraded from version 7
	 * therefore gets every current column, and the later ALTER TABLE steps on this table fail
	 * harmlessly inside addColumnIgnoreErrors.
	 */
	private void createAircraftModelsTable() {
		mDb.execSQL(new CreateTableSqlBuilder("aircraft_models")
				.addColumn("model_id", CreateTableSqlBuilder.TEXT_NOT_NULL)
                .addColumn("manufacturer", CreateTableSqlBuilder.TEXT)
				.addColumn("model_name", CreateTableSqlBuilder.TEXT)
				.addColumn("category", CreateTableSqlBuilder.TEXT)
				.addColumn("class", CreateTableSqlBuilder.TEXT)
				.addColumn("type_for_rating", CreateTableSqlBuilder.TEXT)
				.addColumn("multi_pilot", CreateTableSqlBuilder.INTEGER)
				.addColumn("engine_type", CreateTableSqlBuilder.TEXT)
                .addColumn("multi_engine", CreateTableSqlBuilder.INTEGER)
                .addColumn("number_engines", CreateTableSqlBuilder.INTEGER)
				.addColumn("flaps", CreateTableSqlBuilder.INTEGER)
				.addColumn("constant_speed_propeller", CreateTableSqlBuilder.INTEGER)
				.addColumn("retractable_landing_gear", CreateTableSqlBuilder.INTEGER)
				.addColumn("tailwheel", CreateTableSqlBuilder.INTEGER)
				.addColumn("high_performance", CreateTableSqlBuilder.INTEGER)
				.addColumn("pressurized", CreateTableSqlBuilder.INTEGER)
				.addColumn("simulator", CreateTableSqlBuilder.INTEGER)
                .addColumn("simulator_type", CreateTableSqlBuilder.TEXT)
				.addColumn("simulator_approved_for_approaches", CreateTableSqlBuilder.INTEGER)
				.addColumn("simulator_approved_for_landings", CreateTableSqlBuilder.INTEGER)
                .addColumn("notes", CreateTableSqlBuilder.TEXT)
				.addColumn("photos", CreateTableSqlBuilder.TEXT)
				.build());
	}

	/**
	 * The unique model_id index lets createMissingAircraftModels rely on CONFLICT_IGNORE, so it
	 * never inserts a second model for an id that already exists.
	 */
	private void createAircraftModelsIndices() {
		mDb.execSQL(new CreateIndexSqlBuilder("aircraft_models")
				.addColumn("sync_status").build());
		mDb.execSQL(new CreateIndexSqlBuilder("aircraft_models")
				.setIsUnique(true).addColumn("model_id").build());
	}

	/**
	 * airport_id is NOT NULL but has no unique index, so one airport can have several notes rows.
	 */
	private void createAirportNotesTable() {
		mDb.execSQL(new CreateTableSqlBuilder("airport_notes")
				.addColumn("airport_id", CreateTableSqlBuilder.TEXT_NOT_NULL)
				.addColumn("notes", CreateTableSqlBuilder.TEXT)
				.build());
	}

	private void createAirportNotesIndices() {
		mDb.execSQL(new CreateIndexSqlBuilder("airport_notes")
				.addColumn("sync_status").build());
		mDb.execSQL(new CreateIndexSqlBuilder("airport_notes")
				.addColumn("airport_id").build());
	}

	/**
	 * The table is created with default_position already present. upgradeToVersion14 later clears
	 * that column on every row that has a value.
	 */
	private void createCrewMembersTable() {
		mDb.execSQL(new CreateTableSqlBuilder("crew_members")
				.addColumn("first_name", CreateTableSqlBuilder.TEXT)
				.addColumn("last_name", CreateTableSqlBuilder.TEXT)
				.addColumn("notes", CreateTableSqlBuilder.TEXT)
                .addColumn("default_position", CreateTableSqlBuilder.TEXT)
                .addColumn("last_flown_with", CreateTableSqlBuilder.INTEGER)
				.addColumn("photos", CreateTableSqlBuilder.TEXT)
				.build());
	}

	/**
	 * The unique index covers first_name and last_name together. SQLite treats NULLs as distinct
	 * in a unique index, so the NULL names that upgradeToVersion10 writes into deleted rows never
	 * collide.
	 */
	private void createCrewMemberIndices() {
		mDb.execSQL(new CreateIndexSqlBuilder("crew_members")
				.addColumn("sync_status").build());
		mDb.execSQL(new CreateIndexSqlBuilder("crew_members")
				.setIsUnique(true)
                .addColumn("first_name")
                .addColumn("last_name").build());
	}

    /**
     * upgradeToVersion13 also calls this, so a database upgraded from version 12 gets the current
     * columns, including system_notification_persistent. The add in upgradeToVersion24 then just
     * fails and is logged.
     */
    private void createCurrencyTable() {
        mDb.execSQL(new CreateTableSqlBuilder("currency")
                .addColumn("name", CreateTableSqlBuilder.TEXT)
                .addColumn("type", CreateTableSqlBuilder.INTEGER)
                .addColumn("flight_filter", CreateTableSqlBuilder.TEXT)
                .addColumn("requirements", CreateTableSqlBuilder.TEXT)
                .addColumn("warning_threshold", CreateTableSqlBuilder.INTEGER)
                .addColumn("show_alert", CreateTableSqlBuilder.INTEGER)
                .addColumn("system_notification", CreateTableSqlBuilder.INTEGER)
                .addColumn("system_notification_persistent", CreateTableSqlBuilder.INTEGER)
                .addColumn("last_check_results", CreateTableSqlBuilder.TEXT)
                .addColumn("last_checked_at", CreateTableSqlBuilder.INTEGER)
                .addColumn("template", CreateTableSqlBuilder.TEXT)
                .build());
    }

    /**
     * Only a sync_status index is built for currency. upgradeToVersion13 creates the table but not
     * this index.
     */
    private void createCurrencyIndices() {
        mDb.execSQL(new CreateIndexSqlBuilder("currency")
                .addColumn("sync_status").build());
    }

    /**
     * Like currency, this builds the current column set, including photos, endorsement and
     * signature. The later steps that add those columns to events then only log a failure.
     */
    private void createEventsTable() {
        mDb.execSQL(new CreateTableSqlBuilder("events")
                .addColumn("type", CreateTableSqlBuilder.TEXT)
                .addColumn("description", CreateTableSqlBuilder.TEXT)
                .addColumn("number", CreateTableSqlBuilder.TEXT)
                .addColumn("flight", CreateTableSqlBuilder.TEXT)
                .addColumn("date", CreateTableSqlBuilder.INTEGER)
                .addColumn("valid_period", CreateTableSqlBuilder.TEXT)
                .addColumn("expires_at", CreateTableSqlBuilder.INTEGER)
                .addColumn("aircraft_category", CreateTableSqlBuilder.TEXT)
                .addColumn("aircraft_class", CreateTableSqlBuilder.TEXT)
                .addColumn("aircraft_type_for_rating", CreateTableSqlBuilder.TEXT)
                .addColumn("notes", CreateTableSqlBuilder.TEXT)
                .addColumn("warning_threshold", CreateTableSqlBuilder.INTEGER)
                .addColumn("show_alert", CreateTableSqlBuilder.INTEGER)
                .addColumn("system_notification", CreateTableSqlBuilder.INTEGER)
                .addColumn("system_notification_persistent", CreateTableSqlBuilder.INTEGER)
                .addColumn("archived", CreateTableSqlBuilder.INTEGER)
                .addColumn("template", CreateTableSqlBuilder.TEXT)
                .addColumn("photos", CreateTableSqlBuilder.TEXT)
                .addColumn("endorsement", CreateTableSqlBuilder.TEXT)
                .addColumn("signature", CreateTableSqlBuilder.TEXT)
                .build());
    }

    private void createEventsIndices() {
        mDb.execSQL(new CreateIndexSqlBuilder("events")
                .addColumn("sync_status").build());
    }

    /**
     * Only table_name is declared here. The table is built on a fresh database and by
     * upgradeToVersion16.
     */
    private void createDeletionsTable() {
        mDb.execSQL(new CreateTableSqlBuilder("deletions")
                .addColumn("table_name", CreateTableSqlBuilder.TEXT_NOT_NULL)
                .build());
    }

    private void createDeletionsIndices() {
        mDb.execSQL(new CreateIndexSqlBuilder("deletions")
                .addColumn("sync_status").build());
    }

    /**
     * Already includes entity, last_error and last_error_at. A database that reaches version 18
     * through this method has those columns before upgradeToVersion23 and upgradeToVersion27 try
     * to add them.
     */
    private void createLogbookFilesTable() {
        mDb.execSQL(new CreateTableSqlBuilder("logbook_files")
                .addColumn("category", CreateTableSqlBuilder.TEXT)
                .addColumn("entity", CreateTableSqlBuilder.TEXT)
                .addColumn("content_type", CreateTableSqlBuilder.TEXT)
                .addColumn("size", CreateTableSqlBuilder.INTEGER)
                .addColumn("file_sync_status", CreateTableSqlBuilder.INTEGER)
                .addColumn("last_error", CreateTableSqlBuilder.TEXT)
                .addColumn("last_error_at", CreateTableSqlBuilder.INTEGER)
                .build());
    }

    /**
     * upgradeToVersion18 also runs this, so the last_error_at index can already exist before
     * upgradeToVersion27 asks for it again.
     */
    private void createLogbookFilesIndices() {
        mDb.execSQL(new CreateIndexSqlBuilder("logbook_files")
                .addColumn("sync_status").build());
        mDb.execSQL(new CreateIndexSqlBuilder("logbook_files")
                .addColumn("file_sync_status").build());
        mDb.execSQL(new CreateIndexSqlBuilder("logbook_files")
                .addColumn("last_error_at").build());
    }

    /**
     * lat, lng and elevation are FLOAT NOT NULL, so any insert must supply all three.
     * upgradeToVersion22 builds this same current definition for older databases.
     */
    private void createAirportsTable() {
        mDb.execSQL(new CreateTableSqlBuilder("airports")
                .addColumn("airport_id", CreateTableSqlBuilder.TEXT_NOT_NULL)
                .addColumn("faa_id", CreateTableSqlBuilder.TEXT)
                .addColumn("icao", CreateTableSqlBuilder.TEXT)
                .addColumn("iata", CreateTableSqlBuilder.TEXT)
                .addColumn("name", CreateTableSqlBuilder.TEXT)
                .addColumn("city", CreateTableSqlBuilder.TEXT)
                .addColumn("country", CreateTableSqlBuilder.TEXT)
                .addColumn("lat", CreateTableSqlBuilder.FLOAT_NOT_NULL)
                .addColumn("lng", CreateTableSqlBuilder.FLOAT_NOT_NULL)
                .addColumn("elevation", CreateTableSqlBuilder.FLOAT_NOT_NULL)
                .addColumn("timezone_id", CreateTableSqlBuilder.TEXT)
                .addColumn("timezone_index", CreateTableSqlBuilder.INTEGER)
                .addColumn("type_index", CreateTableSqlBuilder.INTEGER)
                .addColumn("is_towered", CreateTableSqlBuilder.INTEGER)
                .addColumn("is_user_airport", CreateTableSqlBuilder.INTEGER)
                .addColumn("replaces_bundled_airport", CreateTableSqlBuilder.INTEGER)
                .build());
    }

    private void createAirportsIndices() {
        mDb.execSQL(new CreateIndexSqlBuilder("airports")
                .addColumn("sync_status").build());
    }

	/**
	 * newVersion is only checked, never used to stop early: every path runs through
	 * upgradeToVersion27. For example, oldVersion 24 runs steps 25, 26 and 27 in that order. An
	 * oldVersion of 27, or any value outside 1..26, matches no case and changes nothing.
	 */
	public void upgrade(int oldVersion, int newVersion) {
        // This check stops a downgrade before any step runs.
        Assert.isTrue(newVersion >= oldVersion);
		switch (oldVersion) {
		case 1:
			upgradeToVersion2();
        case 2:
            upgradeToVersion3();
        case 3:
			upgradeToVersion4();
		case 4:
			upgradeToVersion5();
		case 5:
			upgradeToVersion6();
		case 6:
			upgradeToVersion7();
		case 7:
			upgradeToVersion8();
		case 8:
			upgradeToVersion9();
		case 9:
			upgradeToVersion10();
        case 10:
            upgradeToVersion11();
        case 11:
            upgradeToVersion12();
        case 12:
            upgradeToVersion13();
        case 13:
            upgradeToVersion14();
        case 14:
            upgradeToVersion15();
        case 15:
            upgradeToVersion16();
        case 16:
            upgradeToVersion17();
        case 17:
            upgradeToVersion18();
        case 18:
            upgradeToVersion19();
        case 19:
            upgradeToVersion20();
		case 20:
			upgradeToVersion21();
		case 21:
			upgradeToVersion22();
		case 22:
			upgradeToVersion23();
        case 23:
            upgradeToVersion24();
        case 24:
            upgradeToVersion25();
        case 25:
            upgradeToVersion26();
        case 26:
            upgradeToVersion27();
		}
	}

    /**
     * Adds the two error columns. last_error_at defaults to 0, so existing rows sort as having no
     * error time.
     */
    private void upgradeToVersion27() {
        addColumnIgnoreErrors("logbook_files", "last_error TEXT");
        addColumnIgnoreErrors("logbook_files", "last_error_at INTEGER DEFAULT 0");
        // The index statement is wrapped in its own try/catch because the index may already exist
        // from createLogbookFilesIndices at version 18. A failure is logged and the upgrade goes
        // on instead of aborting.
        try {
            mDb.execSQL(new CreateIndexSqlBuilder("logbook_files")
                    .addColumn("last_error_at").build());
        } catch (SQLException e) {
            Log.w("Error adding LogbookFile index");
        }
    }

    /**
     * The column adds run first, then the duration-type and approach-type group changes. Both of
     * those write to preference-backed state as well as to entity rows.
     */
    private void upgradeToVersion26() {
        addColumnIgnoreErrors("flights", "passengers INTEGER DEFAULT 0");
        addColumnIgnoreErrors("flights", "distance INTEGER DEFAULT 0");
        addNewDurationTypesForVersion26();
        addNewApproachTypesForVersion26();
    }

    /**
     * Each new known type is enabled even if converting a same-named custom field fails. For
     * example, a custom field named like "ifr" moves its data to the known key "ifr", but only
     * when the entity rewrite succeeds.
     */
    private void addNewDurationTypesForVersion26() {
        DurationTypes durationTypes = DurationTypes.getInstance(mContext);
        String[] types = new String[] { "ifr", "nvg" };
        Log.i("Adding new duration types for 2.1: [%s]", Util.join(Arrays.asList(types), ","));
        for (String type : types) {
            durationTypes.setTypeEnabled(type, true);
            String matchingCustomType = durationTypes.findCustomFieldWithSameNameAsKnownField(type);
            if (matchingCustomType != null) {
                Log.i("Converting custom duration field: %s -> %s", matchingCustomType, type);
                convertCustomDurationFieldToKnownType(durationTypes, matchingCustomType, type);
            }
        }
    }

    /**
     * Entity rows are rewritten before the field group is changed. If the rewrite throws, the
     * method returns early and the custom field stays defined. This matches the rolled-back rows,
     * which still use the custom key.
     */
    private void convertCustomDurationFieldToKnownType(DurationTypes durationTypes,
                                                       String customField, String knownField) {
        try {
            convertCustomTypesInEntities(customField, knownField, CustomTypeConverters.DURATION_TYPE_CONVERTERS);
        } catch (Exception e) {
            Log.w(String.format("Could not convert custom duration type %s in entities", customField), e);
            return;
        }
        durationTypes.convertCustomField(customField, knownField);
    }

    /**
     * The precision flag is set only for types whose default is precision. The others keep
     * whatever precision state the group reports.
     */
    private void addNewApproachTypesForVersion26() {
        ApproachTypes approachTypes = ApproachTypes.getInstance(mContext);
        String[] types = new String[] {
                "_instrument", "lnav", "lnav_vnav",
                "lpv", "_non_precision", "_precision",
                "rnp" };
        Log.i("Adding new approach types for 2.1: [%s]", Util.join(Arrays.asList(types), ","));
        for (String type : types) {
            approachTypes.setTypeEnabled(type, true);
            if (approachTypes.isPrecisionByDefault(type)) {
                approachTypes.setPrecision(type, true);
            }
            String matchingCustomType = approachTypes.findCustomFieldWithSameNameAsKnownField(type);
            if (matchingCustomType != null) {
                Log.i("Converting custom approach type: %s -> %s", matchingCustomType, type);
                convertCustomApproachTypeToKnownType(approachTypes, matchingCustomType, type);
            }
        }
        // Sorting runs once, after all seven types are enabled and any custom ones are merged, not
        // once per type.
        approachTypes.sortTypes();
    }

    /**
     * Follows the same order as the duration variant: entity rows are converted first. On any
     * exception the custom approach type stays in the group unchanged.
     */
    private void convertCustomApproachTypeToKnownType(ApproachTypes approachTypes,
                                                      String customType, String knownType) {
        try {
            convertCustomTypesInEntities(customType, knownType, CustomTypeConverters.APPROACH_TYPE_CONVERTERS);
        } catch (Exception e) {
            Log.w(String.format("Could not convert custom approach type %s in entities", customType), e);
            return;
        }
        approachTypes.convertCustomField(customType, knownType);
    }

    /**
     * All converters run inside one transaction. If any converter returns -1, the method throws
     * before setTransactionSuccessful, so endTransaction in the finally block rolls back every
     * converter's changes, not just the failing one. Both callers then skip the field-group
     * conversion that follows.
     */
    private void convertCustomTypesInEntities(String oldType, String newType, EntityCustomTypeConverter[] converters) {
        // A single-entry map from old key to new key. It has the same shape as the map
        // convertLegacyCustomFields returns for the version 16 path.
        Map<String, String> convertedTypes = new HashMap<>();
        convertedTypes.put(oldType, newType);
        mDb.beginTransaction();
        try {
            // One timestamp is shared by every row that any converter touches in this conversion.
            long modifiedAt = System.currentTimeMillis();
            for (EntityCustomTypeConverter converter : converters) {
                int modified = converter.convertTypes(mDb, convertedTypes, modifiedAt);
                if (modified == -1) {
                    throw new SQLException("Could not convert custom types in " + converter.getTable());
                }
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    /**
     * flights is never rebuilt by an upgrade step, so here the column really is new.
     */
    private void upgradeToVersion25() {
        addColumnIgnoreErrors("flights", "custom_fields TEXT");
    }

    /**
     * On databases whose currency and events tables were created at version 13, both adds fail and
     * are only logged.
     */
    private void upgradeToVersion24() {
        addColumnIgnoreErrors("currency", "system_notification_persistent INTEGER DEFAULT 0");
        addColumnIgnoreErrors("events", "system_notification_persistent INTEGER DEFAULT 0");
    }

    /**
     * Only databases whose logbook_files table predates the entity column gain it here.
     */
    private void upgradeToVersion23() {
        addColumnIgnoreErrors("logbook_files", "entity TEXT");
    }

	/**
	 * Builds the airports table and its sync_status index with the current definition, including
	 * every column added since.
	 */
	private void upgradeToVersion22() {
        createAirportsTable();
        createAirportsIndices();
	}

	private void upgradeToVersion21() {
		addPhotoColumns();
	}

	/**
	 * The aircraft_models add fails harmlessly when that table came from
	 * createAircraftModelsTable, which already includes photos.
	 */
	private void addPhotoColumns() {
		addColumnIgnoreErrors("flights", "photos TEXT");
		addColumnIgnoreErrors("aircraft", "photos TEXT");
		addColumnIgnoreErrors("aircraft_models", "photos TEXT");
		addColumnIgnoreErrors("crew_members", "photos TEXT");
	}

    private void upgradeToVersion20() {
        addEventEndorsementAndSignatureColumns();
    }

    /**
     * Both columns are already part of createEventsTable, so on tables created at version 13 these
     * adds only log a failure.
     */
    private void addEventEndorsementAndSignatureColumns() {
        addColumnIgnoreErrors("events", "endorsement TEXT");
        addColumnIgnoreErrors("events", "signature TEXT");
    }

    private void upgradeToVersion19() {
        addFlightSignatureColumn();
    }

    /**
     * Adds the signature column to flights, which no table-creating step rebuilds, so the column
     * is new here.
     */
    private void addFlightSignatureColumn() {
        addColumnIgnoreErrors("flights", "signature TEXT");
    }

    /**
     * The table is created before its indices, which need it. events photos is added in the same
     * step.
     */
    private void upgradeToVersion18() {
        createLogbookFilesTable();
        createLogbookFilesIndices();
        addEventPhotosColumn();
    }

    private void addEventPhotosColumn() {
        addColumnIgnoreErrors("events", "photos TEXT");
    }

    /**
     * Runs after upgradeToVersion16, whose abs(_id) leaves a 0 id at 0. This step gives those rows
     * a positive value.
     */
    private void upgradeToVersion17() {
        String[] tables = new String[] {
                "flights", "aircraft", "aircraft_models",
                "airport_notes", "crew_members", "currency",
                "events" };
        for (String table : tables) {
            fixZeroIds(table);
        }
    }

    /**
     * random() is evaluated per row, so each zero-id row gets its own value. Rows with any other
     * id are untouched.
     */
    private void fixZeroIds(String table) {
        mDb.execSQL("UPDATE " + table +
                " SET _id=abs(random())" +
                " WHERE _id=0");
    }

    /**
     * For each of the seven tables, soft-deleted rows are removed before every remaining row is
     * marked 1. Then the deletions table is created, flight JSON and empty keys are cleaned up,
     * and legacy custom field keys are converted. The Settings calls that reset sync come last,
     * after all data changes.
     */
    private void upgradeToVersion16() {
        String[] tables = new String[] {
                "flights", "aircraft", "aircraft_models",
				"airport_notes", "crew_members", "currency",
                "events" };
        for (String table : tables) {
            addNoSyncColumn(table);
            fixNegativeIds(table);
            deleteSoftDeletedEntities(table);
            resetSyncStatus(table);
        }
        createDeletionsTable();
        createDeletionsIndices();
        convertEmptyJsonArraysInFlightsToNull();
        deleteEmptyAircraftAndModels();
        Log.i("Upgraded entity schemas/data for new sync system");

		convertCustomFieldKeys();

        Settings settings = new Settings(mContext);
        settings.convertLegacyShowFdpStartAndEndTimeFields();
        settings.resetSync();
		settings.maybeRequestPreferencesSync();
        Log.i("Reset sync state");
    }

    /**
     * The column defaults to 0, so every existing row starts with no_sync = 0.
     */
    private void addNoSyncColumn(String table) {
        addColumnIgnoreErrors(table, "no_sync INTEGER DEFAULT 0");
    }

    /**
     * Applies abs to every row's id. For example, -42 becomes 42, while positive ids and 0 stay as
     * they are.
     */
    private void fixNegativeIds(String table) {
        mDb.execSQL("UPDATE " + table +
                " SET _id=abs(_id)");
    }

    /**
     * Older schemas may lack the deleted column. The failure is only logged and the caller goes on
     * with the same table.
     */
    private void deleteSoftDeletedEntities(String table) {
        try {
			mDb.execSQL("DELETE FROM " + table + " WHERE deleted=1");
		} catch (SQLException e) {
            Log.w("Table %s is missing the 'deleted' column (are we upgrading from 1.1?)", table);
        }
    }

    /**
     * The null where clause updates every row. The value 1 is the one upgradeToVersion11 labels as
     * needing sync.
     */
    private void resetSyncStatus(String table) {
        ContentValues values = new ContentValues();
        values.put("sync_status", 1);
        mDb.update(table, values, null, null);
    }

    /**
     * Only the exact text '[]' matches. A NULL or any other spelling of an empty array, such as '[
     * ]', is left alone.
     */
    private void convertEmptyJsonArraysInFlightsToNull() {
        String[] jsonArrayFields = new String[] {
                "durations", "approaches", "crew_members", "waypoint_airports"
        };
        for (String field : jsonArrayFields) {
            String query = "UPDATE flights SET " + field +
                    " = NULL WHERE " + field + " = '[]'";
            mDb.execSQL(query);
        }
    }

    /**
     * An empty string matches here but NULL does not, because = '' is not true for NULL.
     */
    private void deleteEmptyAircraftAndModels() {
        mDb.execSQL("DELETE FROM aircraft" +
                " WHERE ident = ''");
        mDb.execSQL("DELETE FROM aircraft_models" +
                " WHERE model_id = ''");
    }

	/**
	 * Duration types are converted first, then approach types, then crew positions. Each group
	 * uses its own converter set.
	 */
	private void convertCustomFieldKeys() {
        DurationTypes durationTypes = DurationTypes.getInstance(mContext);
        ApproachTypes approachTypes = ApproachTypes.getInstance(mContext);
		CrewPositions crewPositions = CrewPositions.getInstance(mContext);

		Log.i("Converting custom duration types");
		convertCustomFieldKeys(durationTypes, CustomTypeConverters.DURATION_TYPE_CONVERTERS);

		Log.i("Converting custom approach types");
		convertCustomFieldKeys(approachTypes, CustomTypeConverters.APPROACH_TYPE_CONVERTERS);

		Log.i("Converting custom crew positions");
		convertCustomFieldKeys(crewPositions, CustomTypeConverters.CREW_POSITION_CONVERTERS);
	}

	/**
	 * convertLegacyCustomFields supplies an old-key to new-key map. An empty map skips all
	 * converters. modifiedAt is 0, and there is no transaction: a converter returning -1 is only
	 * logged and the others still run.
	 */
	private void convertCustomFieldKeys(CustomizableFieldGroup fields, EntityCustomTypeConverter[] converters) {
		Map<String, String> convertedTypes = fields.convertLegacyCustomFields();
		if (convertedTypes.size() > 0) {
			for (EntityCustomTypeConverter converter : converters) {
				int modified = converter.convertTypes(mDb, convertedTypes, 0L);
				if (modified > 0) {
					Log.i("Updated custom field(s) in %d %s", modified, converter.getTable());
				} else if (modified == -1) {
					Log.w("Could not update custom fields in %s", converter.getTable());
				}
			}
		}
	}

	/**
	 * createMissingAircraftModels also ends upgradeToVersion14. On a second pass the inserted
	 * models already match, so the joins find nothing new.
	 */
	private void upgradeToVersion15() {
		createMissingAircraftModels();
	}

    /**
     * The aircraft_models columns must exist before setAircraftModelMultiEngineFromClass writes
     * multi_engine. Model creation comes last, so it sees the updated tables.
     */
    private void upgradeToVersion14() {
        addColumnIgnoreErrors("flights", "aerotows INTEGER");
        addColumnIgnoreErrors("flights", "ground_launches INTEGER");
        addColumnIgnoreErrors("flights", "powered_launches INTEGER");
        addColumnIgnoreErrors("aircraft_models", "multi_pilot INTEGER");
        addColumnIgnoreErrors("aircraft_models", "multi_engine INTEGER");
        addColumnIgnoreErrors("aircraft_models", "number_engines INTEGER");
        addColumnIgnoreErrors("aircraft_models", "simulator_type TEXT");
        addColumnIgnoreErrors("aircraft_models", "notes TEXT");
        setAircraftModelMultiEngineFromClass();
        convertCrewMemberPositionInFlights();
        resetCrewMemberDefaultPosition();
		createMissingAircraftModels();
    }

    /**
     * Only the two exact class strings set multi_engine to 1. All other rows keep the NULL the new
     * column was added with.
     */
    private void setAircraftModelMultiEngineFromClass() {
        ContentValues values = new ContentValues();
        values.put("multi_engine", 1);
        mDb.update("aircraft_models", values,
                "class = 'Multi-Engine Land' OR " +
                "class = 'Multi-Engine Sea'", null);
    }

    /**
     * Builds a map from display name to field key and passes it to Flight.migrateLegacyCrewMembers
     * for each flight. The loop after the cursor reads the same map, so any entry the migration
     * puts in it is checked too.
     */
    private void convertCrewMemberPositionInFlights() {
        Log.i("Converting crew member position in flights");
        CrewPositions crewPositions = CrewPositions.getInstance(mContext);
        Map<String, String> customTypes = new HashMap<>();
        for (String field : crewPositions.getAllFields()) {
            customTypes.put(crewPositions.getName(field), field);
        }
        ContentValues values = new ContentValues();
        values.put("sync_status", 1);
        values.put("modified_at", System.currentTimeMillis());

        // A single-element array is reused as the bind argument for each row's _id.
        String[] where = new String[1];
        String columnBackup = "crew_members_old";
        // Every row's crew_members is copied into crew_members_old before any rewrite, so the
        // prior JSON stays in the table.
        addColumnIgnoreErrors("flights", columnBackup + " TEXT");
        mDb.execSQL("UPDATE flights" +
                " SET " + columnBackup + " = crew_members");

        // deleted IS NOT 1 keeps rows whose deleted is NULL. A NULL crew_members gives NULL for !=
        // '[]', so such rows are skipped as well as empty arrays.
        Cursor cursor = mDb.query("flights",
                new String[] { "_id", "crew_members" },
                "deleted IS NOT 1 AND crew_members != '[]'",
                null, null, null, "date DESC");
        try {
            while (cursor.moveToNext()) {
                long flightId = cursor.getLong(0);
                String oldJson = cursor.getString(1);
                String newJson = Flight.migrateLegacyCrewMembers(oldJson, crewPositions, customTypes);
                // values is reused across rows. sync_status and modified_at stay fixed, and only
                // crew_members is replaced each time.
                values.put("crew_members", newJson);
                where[0] = String.valueOf(flightId);
                mDb.update("flights", values, "_id=?", where);
            }
        } finally {
            cursor.close();
        }
        // If any of the converted crew positions were custom ones, notify the user.
        for (Map.Entry<String, String> entry : customTypes.entrySet()) {
            String name = entry.getKey(), field = entry.getValue();
            // The loop stops at the first custom field whose name is not "Crewman", so the flag is
            // set at most once.
            if (crewPositions.isCustomField(field) && !name.equals("Crewman")) {
                Log.i("Custom crew position(s) created; will show notification to user");
                new Settings(mContext).setShowConvertCustomCrewPositionsNotification(true);
                break;
            }
        }
    }

    /**
     * Clears default_position only where it has a value, and marks those crew members for sync.
     */
    private void resetCrewMemberDefaultPosition() {
        Log.i("Resetting crew members default position");
        ContentValues values = new ContentValues();
        values.put("sync_status", 1);
        values.put("modified_at", System.currentTimeMillis());
        values.putNull("default_position");
        mDb.update("crew_members", values,
                "default_position IS NOT NULL", null);
    }

    /**
     * A LEFT JOIN with model_id IS NULL finds type values that have no model row. The aircraft
     * pass runs before the flights pass.
     */
    private void createMissingAircraftModels() {
        createMissingAircraftModels("aircraft LEFT JOIN aircraft_models ON " +
                    "aircraft.type = " +
                    "aircraft_models.model_id",
                new String[] {
                    "aircraft.type",
                    "aircraft_models.model_id" },
                "aircraft.type IS NOT NULL AND " +
                "aircraft_models.model_id IS NULL AND " +
                "aircraft.deleted IS NOT 1");
        createMissingAircraftModels("flights LEFT JOIN aircraft_models ON " +
                    "flights.aircraft_type = " +
                    "aircraft_models.model_id",
                new String[] {
					"flights.aircraft_type",
					"aircraft_models.model_id" },
				"flights.aircraft_type IS NOT NULL AND " +
				"aircraft_models.model_id IS NULL AND " +
                "flights.deleted IS NOT 1");
	}

	/**
	 * The query is DISTINCT over the type and the always-NULL model_id, so each missing type comes
	 * back once. For example, two aircraft of an unmodelled type "C172" yield one new model, and
	 * the flights pass then finds "C172" already matched.
	 */
	private void createMissingAircraftModels(String table, String[] columns, String selection) {
		Cursor cursor = null;
		try {
			cursor = mDb.query(true, table, columns, selection, null, null, null, null, null);
			if (cursor.getCount() == 0) {
				return;
			}
			Log.i("Creating missing aircraft models referenced from %s (%d)",
					table.substring(0, table.indexOf(' ')), cursor.getCount());
			long modifiedAt = System.currentTimeMillis();
			// One generator serves the whole loop, so each inserted model gets its own id from
			// nextId.
			LogbookEntity.IdGenerator idGenerator = new LogbookEntity.IdGenerator();
			while (cursor.moveToNext()) {
				String modelId = cursor.getString(0);
				AircraftModel model = new AircraftModel();
				model.id = idGenerator.nextId();
				model.sync_status = 1;
				model.created_at = modifiedAt;
				model.modified_at = modifiedAt;
				model.modelId = modelId;
				ContentValues values = new ContentValues();
				model.populateContentValues(values);
				// CONFLICT_IGNORE makes an insert that hits the unique model_id index return -1
				// instead of throwing. The loop logs it and goes on with the next type.
				long id = mDb.insertWithOnConflict("aircraft_models",
						null, values, SQLiteDatabase.CONFLICT_IGNORE);
				if (id == -1) {
					Log.w("Could not create model '%s'", modelId);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

    /**
     * Creates both tables with their current columns but not their indices. It also enables the
     * "fdp" duration type next to the new flight columns.
     */
    private void upgradeToVersion13() {
        createCurrencyTable();
        createEventsTable();
        addFdpColumnsToFlights();
        DurationTypes.getInstance(mContext).setTypeEnabled("fdp", true);
    }

    private void addFdpColumnsToFlights() {
        addColumnIgnoreErrors("flights", "fdp_start_time INTEGER");
        addColumnIgnoreErrors("flights", "fdp_end_time INTEGER");
    }

    /**
     * The date columns come first. Each type migration also runs before its flights pass, because
     * the flights pass builds its name-to-key map from the types the group knows after conversion.
     */
    private void upgradeToVersion12() {
        addNewFlightDateAndTimeColumns();
        ensureFlightTimeZonesSet();
        migrateLegacyDurationTypes();
        migrateLegacyDurationTypesInFlights();
        migrateLegacyApproachTypes();
        migrateLegacyApproachTypesInFlights();
        upgradePreferencesForBleriot();
    }

    /**
     * date is copied from depart_time for every row, right after the column is added.
     */
    private void addNewFlightDateAndTimeColumns() {
        addColumnIgnoreErrors("flights", "date INTEGER");
        mDb.execSQL("UPDATE flights SET " +
                "date = depart_time");
        addColumnIgnoreErrors("flights", "takeoff_time INTEGER");
        addColumnIgnoreErrors("flights", "landing_time INTEGER");
        addColumnIgnoreErrors("flights", "duty_start_time INTEGER");
        addColumnIgnoreErrors("flights", "duty_end_time INTEGER");
    }

    /**
     * Both timezone columns are filled with the device's default zone ID, only where they are
     * NULL. The value is passed as a bind argument.
     */
    private void ensureFlightTimeZonesSet() {
        String localTimeZone = TimeZone.getDefault().getID();
        mDb.execSQL("UPDATE flights SET " +
                "depart_timezone = ? WHERE " +
                "depart_timezone IS NULL", new Object[] { localTimeZone });
        mDb.execSQL("UPDATE flights SET " +
                "arrive_timezone = ? WHERE " +
                "arrive_timezone IS NULL", new Object[] { localTimeZone });
    }

    /**
     * Legacy rows are read in display_order and appended after "total", which is always first in
     * the new order.
     */
    private void migrateLegacyDurationTypes() {
        Log.i("Converting legacy duration types");
        DurationTypes durationTypes = DurationTypes.getInstance(mContext);
        Settings settings = new Settings(mContext);
        boolean customTypeExists = false;
        List<String> order = new ArrayList<>();
        order.add("total");
        Cursor cursor = mDb.query("duration_types",
                new String[] { "name", "enabled_by_default", "default_to_total", "display_order" },
                "deleted IS NOT 1", null, null, null, "display_order");
        while (cursor.moveToNext()) {
            // The two flags pass the legacy enabled_by_default and default_to_total columns as
            // booleans, where a stored 1 means true.
            String type = durationTypes.convertLegacyType(
                    cursor.getString(0), cursor.getInt(1) == 1, cursor.getInt(2) == 1);
            customTypeExists = customTypeExists || durationTypes.isCustomType(type);
            order.add(type);
        }
        cursor.close();
        durationTypes.setOrder(order);
        if (customTypeExists) {
            settings.setShowConvertCustomDurationTypesNotification(true);
        }
    }

    /**
     * Builds a map from display name to key from DurationTypes and backs up durations into
     * durations_old. Each non-deleted flight is then rewritten to key-based entries with a
     * computed total first.
     */
    private void migrateLegacyDurationTypesInFlights() {
        Log.i("Converting legacy duration types in flights");
        boolean customTypeExists = false;
        DurationTypes durationTypes = DurationTypes.getInstance(mContext);
        Map<String, String> nameToId = new HashMap<>();
        for (String field : durationTypes.getAllTypes()) {
            nameToId.put(durationTypes.getName(field), field);
        }
        ContentValues values = new ContentValues();
        values.put("sync_status", 1);
        values.put("modified_at", System.currentTimeMillis());

        String[] where = new String[1];
        String columnBackup = "durations_old";
        addColumnIgnoreErrors("flights", columnBackup + " TEXT");
        mDb.execSQL("UPDATE flights" +
                " SET " + columnBackup + " = durations");

        Cursor cursor = mDb.query("flights",
                new String[] {
                        "_id", "durations",
                        "depart_time", "arrive_time" },
                "deleted IS NOT 1",
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long flightId = cursor.getLong(0);
                String json = cursor.getString(1);
                long departTime = cursor.getLong(2);
                long arriveTime = cursor.getLong(3);
                // A row whose JSON already names "total" is taken as migrated and left unchanged.
                if (json.contains("\"total\"")) {
                    // All durations already converted to new style?
                    continue;
                }
                StringBuilder newJson = new StringBuilder(json.length());
                newJson.append('[');
                // Prepend a 'total' duration computed from the depart and arrive times.
                long totalMsec = Math.max(arriveTime - departTime, 0);
                appendDuration(newJson, "total", totalMsec);
                try {
                    JSONArray durations = new JSONArray(json);
                    for (int i = 0, len = durations.length(); i < len; i++) {
                        JSONObject d = durations.getJSONObject(i);
                        String type = d.getString("type");
                        long duration = d.getLong("len");
                        // An unknown name is converted once and cached in nameToId, so later
                        // flights with the same name reuse the key. The third argument is whether
                        // this duration equals the computed total, the slot where
                        // migrateLegacyDurationTypes passes default_to_total.
                        String dbType = nameToId.get(type);
                        if (dbType == null) {
                            // Convert the unknown type to a valid one and log a warning.
                            dbType = durationTypes.convertLegacyType(type, false, duration == totalMsec);
                            nameToId.put(type, dbType);
                            customTypeExists = customTypeExists || durationTypes.isCustomType(dbType);
                            Log.w("Converted unknown legacy duration '%s' in flight to '%s'", type, dbType);
                        }
                        // A comma always goes first here, because the total entry is already
                        // written.
                        newJson.append(',');
                        appendDuration(newJson, dbType, duration);
                    }
                } catch (JSONException e) {
                    // values may still hold the previous flight's durations, but the continue
                    // skips the update, so this row keeps its stored text.
                    continue;   // Keep original (erroneous) value
                }
                newJson.append(']');
                values.put("durations", newJson.toString());
                where[0] = String.valueOf(flightId);
                mDb.update("flights", values, "_id=?", where);
            }
            if (customTypeExists) {
                new Settings(mContext).setShowConvertCustomDurationTypesNotification(true);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes one object of the form {"type":"<type>","len":<n>} by plain concatenation, with no
     * escaping of type. The caller adds the commas and brackets.
     */
    private static void appendDuration(StringBuilder newJson, String type, long duration) {
        newJson.append("{\"type\":\"").append(type).append("\",\"len\":").append(duration).append('}');
    }

    /**
     * Runs each legacy name through convertLegacyType. Here the result only feeds the custom-type
     * notification flag.
     */
    private void migrateLegacyApproachTypes() {
        Log.i("Converting legacy approach types");
        ApproachTypes approachTypes = ApproachTypes.getInstance(mContext);
        Settings settings = new Settings(mContext);
        boolean customTypeExists = false;
        Cursor cursor = mDb.query("approach_types", new String[] { "name" },
                "deleted IS NOT 1", null, null, null, null);
        while (cursor.moveToNext()) {
            String type = approachTypes.convertLegacyType(cursor.getString(0));
            customTypeExists = customTypeExists || approachTypes.isCustomType(type);
        }
        cursor.close();
        if (customTypeExists) {
            settings.setShowConvertCustomApproachTypesNotification(true);
        }
    }

    /**
     * Follows the same pattern as the duration pass, but with no computed entry. Rows whose
     * approaches are exactly '[]' or NULL are not selected.
     */
    private void migrateLegacyApproachTypesInFlights() {
        Log.i("Converting legacy approach types in flights");
        boolean customTypeExists = false;
        ApproachTypes approachTypes = ApproachTypes.getInstance(mContext);
        Map<String, String> nameToId = new HashMap<>();
        for (String field : approachTypes.getAllTypes()) {
            nameToId.put(approachTypes.getName(field), field);
        }
        ContentValues values = new ContentValues();
        values.put("sync_status", 1);
        values.put("modified_at", System.currentTimeMillis());

        String[] where = new String[1];
        String columnBackup = "approaches_old";
        addColumnIgnoreErrors("flights", columnBackup + " TEXT");
        mDb.execSQL("UPDATE flights" +
                " SET " + columnBackup + " = approaches");

        Cursor cursor = mDb.query("flights",
                new String[] { "_id", "approaches" },
                "deleted IS NOT 1 AND " +
                "approaches != '[]'",
                null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long flightId = cursor.getLong(0);
                String json = cursor.getString(1);
                StringBuilder newJson = new StringBuilder(json.length());
                newJson.append('[');
                try {
                    JSONArray approaches = new JSONArray(json);
                    for (int i = 0, len = approaches.length(); i < len; i++) {
                        JSONObject a = approaches.getJSONObject(i);
                        String type = a.getString("type");
                        // getInt throws JSONException when count is missing, and the catch below
                        // then leaves the whole row as it was.
                        int count = a.getInt("count");
                        String notes = a.has("notes") ? a.getString("notes") : null;
                        String dbType = nameToId.get(type);
                        if (dbType == null) {
                            // Convert the unknown type to a valid one and log a warning.
                            dbType = approachTypes.convertLegacyType(type);
                            nameToId.put(type, dbType);
                            customTypeExists = customTypeExists || approachTypes.isCustomType(dbType);
                            Log.w("Converted unknown legacy approach '%s' in flight to '%s'", type, dbType);
                        }
                        // No total entry is prepended, so the comma is needed only before the
                        // second and later entries.
                        if (i > 0) {
                            newJson.append(',');
                        }
                        appendApproach(newJson, dbType, count, notes);
                    }
                } catch (JSONException e) {
                    continue;   // Keep original (erroneous) value
                }
                newJson.append(']');
                values.put("approaches", newJson.toString());
                where[0] = String.valueOf(flightId);
                mDb.update("flights", values, "_id=?", where);
            }
            if (customTypeExists) {
                new Settings(mContext).setShowConvertCustomApproachTypesNotification(true);
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * notes goes through JSONObject.quote, which adds the quotes and escapes. type is written raw
     * between quotes.
     */
    private static void appendApproach(StringBuilder newJson, String type, int count, String notes) {
        newJson.append('{');
        newJson.append("\"type\":");
        newJson.append('"').append(type).append('"');
        newJson.append(",\"count\":").append(count);
        if (notes != null) {
            newJson.append(",\"notes\":").append(JSONObject.quote(notes));
        }
        newJson.append('}');
    }

    /**
     * One legacy boolean drives both the takeoff and the landing setting. A stored sort value of
     * 1, which is also the default when the key is absent, maps to NAME, and any other value maps
     * to RECENT.
     */
    private void upgradePreferencesForBleriot() {
        Log.i("Converting preferences for 1.1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        boolean autoTakeoffsLandings = prefs.getBoolean("autoTakeoffsLandings", false);
        int crewMemberSort = prefs.getInt("crewMemberSortOrder", 1);

        Settings settings = new Settings(mContext);
        settings.setAutoTakeoffsEnabled(autoTakeoffsLandings);
        settings.setAutoLandingsEnabled(autoTakeoffsLandings);
        settings.setCrewMemberSortOrder(crewMemberSort == 1 ?
                Settings.CrewMemberSortOrder.NAME :
                Settings.CrewMemberSortOrder.RECENT);
    }

	/**
	 * Every row is first set to 2, which the log calls SYNCED. Rows with no server_id, or modified
	 * at or after the last sync, are then set to 1. For example, with lastSyncAt 1000 a row
	 * modified at 1500 becomes 1, and one modified at 800 with a server_id stays 2.
	 */
	private void upgradeToVersion11() {
		String[] tables = new String[] { "flights", "aircraft",
				"aircraft_models", "duration_types",
				"approach_types", "airport_notes",
				"crew_members" };
		for (String table : tables) {
			addColumnIgnoreErrors(table, "sync_status INTEGER DEFAULT 0");
		}
		// Written as raw SQL with IF NOT EXISTS, so the statement succeeds even when the index
		// already exists.
		mDb.execSQL("CREATE INDEX IF NOT EXISTS idx_flights_sync_status ON " +
				"flights (sync_status);");
		for (String table : tables) {
			try {
				mDb.execSQL("UPDATE " + table + " SET sync_status" +
						" = 2");
			} catch (SQLException e) {
				Log.w("Error setting initial sync_status = SYNCED");
			}
		}
		ContentValues values = new ContentValues();
		values.put("sync_status", 1);
		long lastSyncAt = new Settings(mContext).getLastSyncAt();
		String[] where = new String[] { String.valueOf(lastSyncAt) };
		for (String table : tables) {
			try {
				mDb.update(table, values, "server_id IS NULL OR " +
						"modified_at >= ?", where);
			} catch (SQLException e) {
				Log.w("Error setting sync_status = NEED_TO_SYNC");
			}
		}
	}

	/**
	 * Any SQLException from the rewrite is passed to Log.toServer and the upgrade continues with
	 * the next step.
	 */
	private void upgradeToVersion10() {
		try {
			clearUniqueColumnsInDeletedRows();
		} catch (SQLException e) {
			Log.toServer(e);
		}
	}

	/**
	 * Only soft-deleted rows change. An aircraft with _id 17 becomes 'DELETED:17', so its old
	 * ident no longer occupies the unique ident index. Deleted crew members get NULL names, which
	 * never collide in their unique index.
	 */
	private void clearUniqueColumnsInDeletedRows() {
		long now = System.currentTimeMillis();
		mDb.execSQL("UPDATE aircraft SET " +
				"ident = ('DELETED:' || _id), " +
				"modified_at = " + now +
				" WHERE deleted=1");
		mDb.execSQL("UPDATE crew_members SET " +
				"first_name = NULL, " +
				"last_name = NULL, " +
				"modified_at = " + now +
				" WHERE deleted=1");
	}

	/**
	 * As with version 10, a failure is handed to Log.toServer rather than stopping the upgrade.
	 */
	private void upgradeToVersion9() {
		try {
			fixFlightAircraftModel();
		} catch (SQLException e) {
			Log.toServer(e);
		}
	}

	private void fixFlightAircraftModel() {
		// Set each flight's aircraft type to the type of its (non-deleted) aircraft where they differ.
		String table = "flights LEFT JOIN (SELECT * FROM aircraft WHERE aircraft.deleted != 1) AS aircraft " +
				"ON flights.aircraft_ident = aircraft.ident";
		// The first string names two columns. The cursor therefore has _id, aircraft_type and
		// type, and the code looks up _id and type by name.
		String[] columns = new String[] { "flights._id, flights.aircraft_type", "aircraft.type" };
		// IS NOT also matches a flight whose aircraft_type is NULL. For example, a NULL type with
		// aircraft type "PA28" is updated, which != would not catch.
		String selection = "aircraft.type IS NOT NULL AND flights.aircraft_type IS NOT aircraft.type";
		Cursor cursor = null;
		try {
			cursor = mDb.query(table, columns, selection, null, null, null, null);
			if (cursor.getCount() == 0) {
				return;
			}
			long modifiedAt = System.currentTimeMillis();
            int idIdx = cursor.getColumnIndexOrThrow("_id");
			int typeIdx = cursor.getColumnIndexOrThrow("type");
			while (cursor.moveToNext()) {
				long id = cursor.getLong(idIdx);
				String type = cursor.getString(typeIdx);
				ContentValues values = new ContentValues();
				values.put("aircraft_type", type);
				values.put("modified_at", modifiedAt);
				String[] where = new String[] { String.valueOf(id) };
				String where2 = "flights._id = ?";
				// count is 1 when the row is found by its _id. The message says "Could not update"
				// for any other count.
				int count = mDb.update("flights", values, where2, where);
				Log.w("%s flight %d to correct aircraft type '%s'",
						count == 1 ? "Updated" : "Could not update", id, type);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Builds the current aircraft_models definition with its unique model_id index. Later column
	 * adds to this table then only log failures.
	 */
	private void upgradeToVersion8() {
		createAircraftModelsTable();
		createAircraftModelsIndices();
	}

	/**
	 * This and the steps below issue ALTER TABLE directly, with the same log-and-continue handling
	 * that addColumnIgnoreErrors gives later steps.
	 */
	private void upgradeToVersion7() {
		try {
			mDb.execSQL("ALTER TABLE aircraft ADD notes TEXT");
		} catch (SQLException e) {
			Log.w("Error during database upgrade (aircraft.notes already exists?)", e);
		}
	}

	private void upgradeToVersion6() {
		try {
			mDb.execSQL("ALTER TABLE flights ADD holds INTEGER DEFAULT 0");
		} catch (SQLException e) {
			Log.w("Error during database upgrade (flights.holds already exists?)", e);
		}
	}

	/**
	 * Alters the legacy approach_types table, which upgradeToVersion12 later reads when migrating
	 * approach types.
	 */
	private void upgradeToVersion5() {
		try {
			mDb.execSQL("ALTER TABLE approach_types ADD is_instrument INTEGER DEFAULT 1");
		} catch (SQLException e) {
			Log.w("Error during database upgrade (approach_types.is_instrument already exists?)", e);
		}
	}

	/**
	 * The crew_members table and its unique name index are created before flights gains its
	 * crew_members column.
	 */
	private void upgradeToVersion4() {
		createCrewMembersTable();
		createCrewMemberIndices();
		try {
			mDb.execSQL("ALTER TABLE flights ADD crew_members TEXT");
		} catch (SQLException e) {
			Log.w("Error during database upgrade (flights.crew_members already exists?)", e);
		}
	}

	private void upgradeToVersion3() {
		try {
			mDb.execSQL("ALTER TABLE flights ADD is_aggregate INTEGER DEFAULT 0");
		} catch (SQLException e) {
			Log.w("Error during database upgrade (is_aggregate already exists?)", e);
		}
	}

    /**
     * Any SQLException, including one for a column that already exists, is logged without stopping
     * the later steps.
     */
    private void upgradeToVersion2() {
        try {
            mDb.execSQL("ALTER TABLE flights ADD waypoint_airports TEXT;");
        } catch (SQLException e) {
            Log.w("Error during database upgrade", e);
        }
    }

    /**
     * Each SQLException is swallowed. This lets steps add columns that a create method already
     * built, or that an earlier run added. columnDefinition is appended to the SQL unchanged, so
     * it may carry a type and a DEFAULT.
     */
    private void addColumnIgnoreErrors(String table, String columnDefinition) {
		try {
			mDb.execSQL("ALTER TABLE " + table + " ADD " + columnDefinition);
		} catch (SQLException e) {
			Log.w("Error adding column %s to %s (probably already exists)", columnDefinition, table);
		}
	}
}
