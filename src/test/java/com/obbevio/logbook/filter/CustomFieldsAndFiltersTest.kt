/*
 * Tests the flight list's filter bar, the filter editor, the custom-field conditions and the
 * custom-fields screen end to end under Robolectric, writing every record through LogbookProvider.
 * Each test inserts flights with `flight`, builds a FlightListActivity and then sets a filter in
 * one of two ways: through the editor's own result intent, or by serialising a FlightFilter into
 * the same EXTRA_FILTER extra with `apply`. Both ways go through `returnResult`, which re-clicks
 * the filter bar so that a request for a result is pending, and then reads the visible row ids
 * with `shown`. setUp calls resetSingletons before each test. The last two tests work on the
 * CustomFields store directly and on its add-field dialog.
 */
package com.obbevio.logbook.filter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.obbevio.logbook.AircraftModel
import com.obbevio.logbook.Flight
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.FlightProperties
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.PropertyType
import com.obbevio.logbook.R
import com.obbevio.logbook.flights.customfields.CustomFieldDialogFragment
import com.obbevio.logbook.flights.customfields.CustomFieldsActivity
import com.obbevio.logbook.flights.customfields.CustomFields
import com.obbevio.logbook.flights.customfields.FlightCustomFields
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.widget.SpinnerButton
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CustomFieldsAndFiltersTest {
    /**
     * The Robolectric application context, used for provider inserts, string lookups and the
     * CustomFields store.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = resetSingletons()

    /**
     * Inserts one flight and returns its row id, which is parsed from the last segment of the URI
     * the provider returns; an insert that yields null fails the test at the `!!`. `custom` is the
     * custom-field JSON, keyed by field name with a type-tagged value, e.g. {"Holds":{"int":3}}.
     */
    private fun flight(custom: String? = null, model: String? = null): Long {
        val flight = Flight().apply {
            // Every flight gets the same fixed date, so the tests compare the shown rows as sets
            // and never depend on their order.
            date = 1_700_000_000_000L
            aircraft_model = model
            customFields = FlightCustomFields(custom)
        }
        return LogbookProvider.insert(context, LogbookProvider.getFlightsUri(), flight)!!.lastPathSegment!!.toLong()
    }

    /**
     * Collects the adapter's item ids for every row, so list order and repeated ids do not affect
     * the comparisons.
     */
    private fun shown(launcher: FlightListActivity): Set<Long> {
        val adapter = launcher.findViewById<ListView>(android.R.id.list).adapter
        return (0 until adapter.count).map { adapter.getItemId(it) }.toSet()
    }

    /** Taps the launcher's filter bar and returns the edit screen it starts. */
    private fun openFilterEditor(launcher: FlightListActivity): FlightFilterEditActivity {
        launcher.findViewById<View>(R.id.filter_summary).performClick()
        // Consumes the start-for-result that the click recorded, so the editor built next gets
        // exactly the intent and extras the launcher sent.
        val started = shadowOf(launcher).nextStartedActivityForResult.intent
        assertEquals(FlightFilterEditActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(FlightFilterEditActivity::class.java, started).setup().get()
    }

    /**
     * The second click on the filter bar records a fresh start-for-result. receiveResult needs
     * that pending request to route `data` back to the launcher as RESULT_OK; without the click it
     * has nothing to answer.
     */
    private fun returnResult(launcher: FlightListActivity, data: Intent): Set<Long> {
        launcher.findViewById<View>(R.id.filter_summary).performClick()
        shadowOf(launcher).receiveResult(shadowOf(launcher).nextStartedActivityForResult.intent, Activity.RESULT_OK, data)
        return shown(launcher)
    }

    /**
     * Skips the editor and hands the launcher a filter as a JSON string under EXTRA_FILTER. Tests
     * can then set fields that have no editor control, such as notesSubstring or several custom
     * conditions at once.
     */
    private fun apply(launcher: FlightListActivity, filter: FlightFilter) = returnResult(launcher,
            Intent().putExtra(FlightFilterEditActivity.EXTRA_FILTER, filter.toJson().toString()))

    /**
     * Builds a filter that has an empty aircraft part and only the given custom-field conditions,
     * all of which must pass.
     */
    private fun customFilter(vararg filters: CustomFilter) =
            FlightFilter(AircraftFilter.createEmptyFilter(), CustomFieldsFilter(filters.toList()))

    @Test
    fun filterBarOpensEditorWhoseCustomFieldFilterNarrowsTheList() {
        // The field must exist before the launcher and the editor are built, so that the editor
        // shows an int input for it.
        CustomFields.getInstance(context).addField("Holds", PropertyType.INT)
        val three = flight("""{"Holds":{"int":3}}""")
        val one = flight("""{"Holds":{"int":1}}""")
        val none = flight()
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()

        val editor = openFilterEditor(launcher)
        // The value 2 keeps the flight with 3 holds and drops both the one with 1 and the one with
        // no value, so the number works as a lower bound.
        editor.findViewById<EditText>(R.id.custom_int_field_value).setText("2")
        // The editor's result already holds the typed value without any button press, and it is
        // handed to the launcher as it stands.
        val result = shadowOf(editor).resultIntent
        assertEquals(setOf(three), returnResult(launcher, result))
        val summary = launcher.findViewById<TextView>(R.id.filter_description).text.toString()
        // The summary must change from the default "filter flights" text once a condition is
        // active.
        assertTrue(summary, summary.isNotEmpty() && summary != launcher.getString(R.string.filter_flights))

        // Cancelling the filter brings back all three flights, including the one with no custom
        // value.
        launcher.findViewById<View>(R.id.cancel_filter).performClick()
        assertEquals(setOf(three, one, none), shown(launcher))
    }

    @Test
    fun aircraftSectionFiltersByModelProperties() {
        // Only PA34 is multi-engine and has notes; C172 has neither, and the third flight has no
        // model at all.
        LogbookProvider.insert(context, LogbookProvider.getAircraftModelsUri(),
                AircraftModel().apply { modelId = "PA34"; multiEngine = true; notes = "Seneca" })
        LogbookProvider.insert(context, LogbookProvider.getAircraftModelsUri(), AircraftModel().apply { modelId = "C172" })
        val twin = flight(model = "PA34")
        val single = flight(model = "C172")
        flight()
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()

        val editor = openFilterEditor(launcher)
        // Checking the box sets the result at once, and only the flight on the multi-engine model
        // stays.
        editor.findViewById<CheckBox>(R.id.aircraft_filter_multi_engine).isChecked = true
        assertEquals(setOf(twin), returnResult(launcher, shadowOf(editor).resultIntent))

        // The notes condition needs both joins; a single-engine filter keeps the other model.
        val notes = AircraftFilter.createEmptyFilter().apply { notesSubstring = "seneca" }
        assertEquals(setOf(twin), apply(launcher, FlightFilter(notes, CustomFieldsFilter.createEmptyFilter())))
        // A model id keeps only the flights on that model; the flight with no model is dropped
        // here and by every other aircraft condition in this test.
        val model = AircraftFilter.createEmptyFilter().apply { modelId = "C172" }
        assertEquals(setOf(single), apply(launcher, FlightFilter(model, CustomFieldsFilter.createEmptyFilter())))
    }

    @Test
    fun aircraftSectionPicksCategoryClassAndSimulatorType() {
        // Creates two airplane models with a class and two simulators with a type. `takeIf` gives
        // the simulators no category.
        for ((id, categoryClass, sim) in listOf(Triple("C172", "Single-Engine Land", null),
                Triple("PA44", "Multi-Engine Land", null), Triple("SIM1", null, "FTD"), Triple("SIM2", null, "FFS"))) {
            LogbookProvider.insert(context, LogbookProvider.getAircraftModelsUri(), AircraftModel().apply {
                modelId = id; category = "Airplane".takeIf { categoryClass != null }; class_ = categoryClass
                simulator = sim != null; simulatorType = sim
            })
        }
        // Four flights, one per model in list order; index 1 (PA44) and index 2 (SIM1) are kept
        // for the asserts.
        val (twin, ftd) = listOf("C172", "PA44", "SIM1", "SIM2").map { flight(model = it) }.let { it[1] to it[2] }
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val editor = openFilterEditor(launcher)
        // Opens a picker button and clicks the dialog item whose label equals `item`. When the
        // view is a ViewGroup, its first child takes the click. The looper is idled before and
        // after so that the dialog appears and the choice is applied.
        fun pick(id: Int, item: String) {
            editor.findViewById<View>(id).let { (it as? ViewGroup)?.getChildAt(0) ?: it }.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            shadowOf(dialog).clickOnItem(shadowOf(dialog).items.indexOf(item))
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The list item joins category and class, so "Airplane Multi-Engine Land" is only the PA44
        // model.
        pick(R.id.aircraft_filter_category_class, "Airplane Multi-Engine Land")
        assertEquals(setOf(twin), returnResult(launcher, shadowOf(editor).resultIntent))
        assertTrue(launcher.findViewById<TextView>(R.id.filter_description).text.contains("Multi-Engine Land"))
        // The reset item clears the category and class choice before the simulator condition is
        // set.
        pick(R.id.aircraft_filter_category_class, context.getString(R.string.spinner_button_reset))
        pick(R.id.aircraft_filter_simulators, "Simulators only")
        // No type yet: the button shows its hint, not "Reset".
        assertEquals("", editor.findViewById<TextView>(R.id.aircraft_filter_simulator_type).text.toString())
        pick(R.id.aircraft_filter_simulator_type, "FTD")
        assertEquals(setOf(ftd), returnResult(launcher, shadowOf(editor).resultIntent))
        // Any other pick drops the type, so the filter is empty again; an approval flag is described.
        pick(R.id.aircraft_filter_simulators, "Aircraft and simulators")
        returnResult(launcher, shadowOf(editor).resultIntent)
        val description = launcher.findViewById<TextView>(R.id.filter_description)
        assertEquals(context.getString(R.string.filter_flights), description.text.toString())
        // The approval checkbox alone, with no simulator type, still gives a description of its
        // own.
        editor.findViewById<CheckBox>(R.id.flight_filter_sims_if_approved_for_approaches).isChecked = true
        returnResult(launcher, shadowOf(editor).resultIntent)
        assertEquals("aircraft, and simulators approved for approaches", description.text.toString())
    }

    @Test
    fun eachCustomFieldTypeKeepsTheRightFlights() {
        // All four property types get a field, so one flight can carry a value of each type.
        val fields = CustomFields.getInstance(context)
        listOf("Ifr" to PropertyType.BOOL, "Fuel" to PropertyType.DECIMAL, "Holds" to PropertyType.INT,
                "Remark" to PropertyType.STRING).forEach { (name, type) -> fields.addField(name, type) }
        val a = flight("""{"Ifr":{"bool":true},"Fuel":{"decimal":1.5},"Holds":{"int":2},"Remark":{"string":"Night XC"}}""")
        val b = flight("""{"Ifr":{"bool":false},"Fuel":{"decimal":1},"Holds":{"int":1},"Remark":{"string":"day"}}""")
        // Flight c has no custom values, which tests how each condition treats a missing key.
        val c = flight()
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        fun prop(type: PropertyType, name: String) = FlightProperties.getCustomProperty(type, name)

        assertEquals(setOf(a), apply(launcher, customFilter(CustomBoolFilter(true, prop(PropertyType.BOOL, "Ifr")))))
        // False also keeps the flights with no value, which the SQL must not drop.
        assertEquals(setOf(b, c), apply(launcher, customFilter(CustomBoolFilter(false, prop(PropertyType.BOOL, "Ifr")))))
        // The value 1.5 keeps a (1.5) and drops b (1), so a decimal bound includes its own value,
        // as the int bound does on the next line.
        assertEquals(setOf(a), apply(launcher, customFilter(CustomDecimalFilter(BigDecimal("1.5"), prop(PropertyType.DECIMAL, "Fuel")))))
        assertEquals(setOf(a), apply(launcher, customFilter(CustomIntFilter(2, prop(PropertyType.INT, "Holds")))))
        // "xc" matches "Night XC", so the string condition is a substring match that ignores case.
        assertEquals(setOf(a), apply(launcher, customFilter(CustomStringFilter("xc", prop(PropertyType.STRING, "Remark")))))
        // Two filters must both pass.
        assertEquals(emptySet<Long>(), apply(launcher, customFilter(CustomIntFilter(1, prop(PropertyType.INT, "Holds")),
                CustomStringFilter("day", prop(PropertyType.STRING, "Remark")), CustomBoolFilter(true, prop(PropertyType.BOOL, "Ifr")))))
    }

    @Test
    fun filterSurvivesJsonRoundTrip() {
        val aircraft = AircraftFilter.createEmptyFilter().apply {
            ident = "N123"; engineType = "Turbine"; numberEngines = 2; flaps = true
            simulatorFilter = AircraftFilter.SIMULATOR_FILTER_SIMS_ONLY; simsIfApprovedForLandings = true
        }
        val filter = FlightFilter(aircraft, CustomFieldsFilter(listOf(
                CustomBoolFilter(false, FlightProperties.getCustomProperty(PropertyType.BOOL, "Ifr")),
                CustomDecimalFilter(BigDecimal("2.5"), FlightProperties.getCustomProperty(PropertyType.DECIMAL, "Fuel")),
                CustomStringFilter("a/b", FlightProperties.getCustomProperty(PropertyType.STRING, "Remark")))))
        // Parsing the JSON back from its string form checks the serialised form itself, not a
        // reused object.
        val copy = FlightFilter.createFromJson(JSONObject(filter.toJson().toString()))

        // Equal JSON output means every field survived the round trip in the same order.
        assertEquals(filter.toJson().toString(), copy.toJson().toString())
        val selection = filter.getSelection(context)
        val copySelection = copy.getSelection(context)
        // The built SQL and its arguments must also match, because the launcher filters with these
        // and not with the JSON.
        assertEquals(selection.selection, copySelection.selection)
        assertEquals(selection.selectionArgs.toList(), copySelection.selectionArgs.toList())
        // Expected arguments in order: the ident, then "Turbine" with the three engine types it
        // expands to, then "2" for the engine count. Last come a LIKE pattern with each custom
        // field's quoted name for the Fuel and Remark conditions. The Ifr condition, the flaps
        // flag and the simulator flags add no arguments.
        assertEquals(listOf("N123", "Turbine", "Jet", "Turboprop", "Turboshaft", "2", "%\"Fuel\"%", "%\"Remark\"%"),
                copySelection.selectionArgs.toList())
    }

    @Test
    fun customFieldsScreenAddsRenamesMovesAndDeletesAFieldWithItsFlightValues() {
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        // Finds the drawer row by its label; `first` throws if the row is missing.
        val row = (0 until drawer.adapter.count).first {
            drawer.adapter.getItem(it).toString() == context.getString(R.string.custom_fields)
        }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        val screen = Robolectric.buildActivity(CustomFieldsActivity::class.java,
                shadowOf(launcher).nextStartedActivity).setup().get()
        val rows = screen.findViewById<ViewGroup>(R.id.fields)
        // Reads each field row's rename button, whose text is the field name, in screen order.
        fun names() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<Button>(R.id.rename_field).text.toString() }
        fun lastDialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

        // Add: the dialog takes a name and a type
        for ((name, type) in listOf("Holds" to 0, "Remark" to 3)) {
            screen.findViewById<View>(R.id.add_field).performClick()
            // The add dialog is a fragment, so pending transactions must run before its
            // AlertDialog can be looked up.
            screen.supportFragmentManager.executePendingTransactions()
            lastDialog().findViewById<EditText>(R.id.custom_field_name).setText(name)
            // Type position 0 is INT, as checked below; the type of position 3 is not asserted.
            lastDialog().findViewById<SpinnerButton>(R.id.custom_field_type).selectedItemPos = type
            lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Idling runs the work queued by the positive button, so the new row appears before
            // the next pass of the loop.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Holds", "Remark"), names())
        val fields = CustomFields.getInstance(context)
        // The stored name of the first field is used later as the JSON key of a flight's value.
        val field = fields.getAllFields().first()
        assertEquals(PropertyType.INT, fields.getType(field))

        // Rename, and move the field below the other
        rows.getChildAt(0).findViewById<View>(R.id.rename_field).performClick()
        (lastDialog().findViewById<ViewGroup>(android.R.id.custom).getChildAt(0) as EditText).setText("Holds flown")
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Moving the first row down swaps it with the second.
        rows.getChildAt(0).findViewById<View>(R.id.move_field_down).performClick()
        assertEquals(listOf("Remark", "Holds flown"), names())

        // Delete: after the confirmation the field's values leave every flight
        val withValue = flight("""{"$field":{"int":3},"Other":{"int":1}}""")
        rows.getChildAt(1).findViewById<View>(R.id.delete_custom_field).performClick()
        screen.supportFragmentManager.executePendingTransactions()
        lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Deleting runs off the main thread. The loop idles the main looper until the "convert"
        // fragment is gone and only one row is left, and it fails if this takes more than ten
        // seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.supportFragmentManager.findFragmentByTag("convert") != null || names().size > 1) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("Remark"), names())
        assertFalse(fields.isExistingField(field))
        // The flight is reloaded by id from the provider, so the check sees stored data and not
        // the object inserted above.
        val flight = Flight.listFromAndClose(context.contentResolver.query(LogbookProvider.getFlightsUri(withValue),
                Flight.Columns.ALL, null, null, null)).single()
        assertNull(flight.customFields[field])
        assertEquals(1, flight.customFields.getInt("Other"))
    }

    @Test
    fun usedOrUnderscoreNamesAreRefused() {
        val fields = CustomFields.getInstance(context)
        // addField returns the stored name on success and null on a refusal.
        assertEquals("Holds", fields.addField("Holds", PropertyType.INT))
        // A second field with a used name is refused, and the first field keeps its INT type.
        assertNull(fields.addField("Holds", PropertyType.STRING))
        assertEquals(PropertyType.INT, fields.getType("Holds"))
        assertNull(fields.addField("_hidden", PropertyType.INT))

        // A plain FragmentActivity hosts the dialog, so only the dialog's own checks are
        // exercised.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialogFragment = CustomFieldDialogFragment.newInstance()
        dialogFragment.show(host.supportFragmentManager, "newField")
        host.supportFragmentManager.executePendingTransactions()
        val dialog = dialogFragment.dialog as AlertDialog
        // A type is picked first, so only the name decides whether the positive button is enabled.
        dialog.findViewById<SpinnerButton>(R.id.custom_field_type).selectedItemPos = 0
        val name = dialog.findViewById<EditText>(R.id.custom_field_name)
        name.setText("_hidden")
        // The button is disabled while the name starts with an underscore and enabled again for an
        // allowed name.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
        name.setText("Approaches")
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled)
    }
}
