/*
 * Checks the logbook database beneath the screens: a new database has every table and index, an
 * old one is upgraded to the current version, and a flight passes unchanged through the provider,
 * the list screen, the totals and the sync conversion. names and columns read SQLite's own
 * catalog, so the checks look at what the database holds rather than at the schema code. Each test
 * starts from singletons dropped by resetSingletons, so LogbookDbHelper opens its database anew.
 */
package com.obbevio.logbook

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hour = 3_600_000L

    @Before
    fun setUp() = resetSingletons()

    /**
     * Reads sqlite_master for every object of the given type; the sequence ends when the cursor
     * has no next row, and use closes the cursor.
     */
    private fun names(db: SQLiteDatabase, type: String) =
            db.rawQuery("SELECT name FROM sqlite_master WHERE type=?", arrayOf(type)).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet()
            }

    private fun columns(db: SQLiteDatabase, table: String) =
            db.rawQuery("PRAGMA table_info($table)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet()
            }

    @Test
    fun newDatabaseHoldsEveryTableAndIndex() {
        val db = LogbookDbHelper.getInstance(context).readableDatabase
        // The deletions table is checked along with the entity tables, and its columns below must
        // match exactly.
        assertTrue(names(db, "table").containsAll(LogbookDbSchema.ENTITY_TABLES.toList() + "deletions"))
        assertTrue(names(db, "index").containsAll(listOf("idx_flights_sync_status", "idx_flights_date",
                "idx_aircraft_ident", "idx_aircraft_models_model_id", "idx_airport_notes_airport_id",
                "idx_crew_members_first_name_last_name", "idx_logbook_files_last_error_at",
                "idx_deletions_sync_status", "idx_airports_sync_status")))
        assertEquals(setOf("_id", "sync_status", "created_at", "modified_at", "no_sync", "table_name"),
                columns(db, "deletions"))
    }

    @Test
    fun oldDatabaseUpgradesToTheCurrentVersion() {
        // A version 25 logbook: before flights had passengers and distance, and files their errors.
        context.getDatabasePath("logbook.db").parentFile!!.mkdirs()
        // The file gets the current schema and is then stripped of the newer columns and index, so
        // the upgrade has exactly these to add back.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("logbook.db"), null).use { db ->
            LogbookDbSchema(context, db).createTablesAndIndices()
            db.execSQL("DROP INDEX idx_logbook_files_last_error_at")
            for ((table, column) in listOf("flights" to "passengers", "flights" to "distance",
                    "logbook_files" to "last_error", "logbook_files" to "last_error_at")) {
                db.execSQL("ALTER TABLE $table DROP COLUMN $column")
            }
            // Version 25 makes the helper run its upgrade from that version when it opens the file
            // next.
            db.version = 25
        }
        val db = LogbookDbHelper.getInstance(context).readableDatabase
        assertEquals(LogbookDbSchema.VERSION, db.version)
        assertTrue(columns(db, "flights").containsAll(listOf("passengers", "distance")))
        assertTrue(columns(db, "logbook_files").containsAll(listOf("last_error", "last_error_at")))
        assertTrue("idx_logbook_files_last_error_at" in names(db, "index"))
        // The upgrade also enables the ifr and nvg duration types.
        assertTrue(DurationTypes.getInstance(context).enabledFields.containsAll(listOf("ifr", "nvg")))
    }

    @Test
    fun flightSavedThroughProviderShowsInLauncherAndTotals() {
        val activity = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val flight = Flight().apply {
            date = 1_700_000_000_000L
            from_airport = "KSQL"
            to_airport = "KSFO"
            aircraft_ident = "N12345"
            setDuration("total", 90 * 60_000L)
            landings_day = 1
        }
        LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), flight)
        // Running the main looper lets the list react to the insert before its adapter is read.
        ShadowLooper.idleMainLooper()

        val list = activity.findViewById<ListView>(android.R.id.list)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("KSQL – KSFO", row.findViewById<android.widget.TextView>(R.id.route).text.toString())
        // 90 minutes show as "1:30" in hours and minutes.
        assertEquals("1:30", row.findViewById<android.widget.TextView>(R.id.duration).text.toString())

        // The totals are computed from the rows the provider returns, so the check covers what was
        // stored rather than the Flight object in memory.
        val calculator = Totals.Calculator(FlightProperties.getInstance(context),
                DurationTypes.getInstance(context), Settings(context).durationFormat, false)
        Flight.listFromAndClose(context.contentResolver.query(LogbookProvider.getFlightsUri(),
                Flight.Columns.ALL, null, null, null)).forEach(calculator::addFlight)
        assertEquals(90 * 60_000L, calculator.totals.getDurationTotal(FlightProperties.getDurationProperty("total")))
        assertEquals(1, calculator.totals.getTotal(FlightProperties.LANDINGS_DAY))
    }

    @Test
    fun entitySurvivesContentValuesProtoAndJson() {
        val flight = Flight().apply {
            date = 1_700_000_000_000L
            depart_time_zone = "America/Los_Angeles"
            notes = "Pattern work"
            simulator = true
            setDuration("total", 2 * hour)
            setDuration("night", hour)
            customFields = com.obbevio.logbook.flights.customfields.FlightCustomFields("""{"fuel":{"int":12}}""")
        }
        val uri = LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), flight)!!
        val query = { context.contentResolver.query(uri, Flight.Columns.ALL, null, null, null)!! }

        val proto = query().use { it.moveToFirst(); Flight.CONVERTER.toProto(it) }
        val values = ContentValues()
        Flight.CONVERTER.populateContentValues(proto, values)
        // The table is emptied, so the save below has to create the row from the converted values
        // alone.
        LogbookDbHelper.getInstance(context).writableDatabase.delete("flights", null, null)
        // saveSyncResponseEntity returns true when it stores the values; the row then carries the
        // synced status and the original id and modified_at.
        assertTrue(LogbookDbHelper.getInstance(context).saveSyncResponseEntity("flights", values))

        val copy = Flight.listFromAndClose(query()).single()
        assertEquals(flight.id, copy.id)
        assertEquals(LogbookEntity.SYNC_STATUS_SYNCED, copy.sync_status)
        assertEquals(flight.modified_at, copy.modified_at)
        assertEquals("America/Los_Angeles", copy.depart_time_zone)
        assertEquals("Pattern work", copy.notes)
        assertTrue(copy.simulator)
        assertEquals(12, copy.customFields.getInt("fuel"))

        // The durations go through their JSON form: two hours total and one hour of night come
        // back as the same map.
        val fromJson = Flight().apply { setDurations(copy.durationsAsJson) }
        assertEquals(mapOf("total" to 2 * hour, "night" to hour), fromJson.durations)
    }
}
