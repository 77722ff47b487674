/*
 * Covers event templates and the life of an event. It builds events from template parameters,
 * checks the medical expiry rules and the filling of endorsement text slots, and walks the list,
 * picker, parameters and editor screens. It also round-trips an event through the provider and a
 * Parcel, and checks the expiry, warning and priority rules. Template tests call buildEvent
 * directly. UI tests build each activity from the intent the previous one recorded, and singletons
 * are reset before every test.
 */
package com.obbevio.logbook.events

import android.content.ContentUris
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.obbevio.logbook.FlightListActivity
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.R
import com.obbevio.logbook.events.templates.EventTemplateParameters
import com.obbevio.logbook.events.templates.EventTemplateParametersActivity
import com.obbevio.logbook.events.templates.EventTemplates
import com.obbevio.logbook.resetSingletons
import com.obbevio.logbook.util.TimePeriod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in 24 hours (86,400,000), used to place moments relative to an expiry instant.
     */
    private val day = 24L * 60 * 60 * 1000

    @Before
    fun setUp() {
        resetSingletons()
    }

    /**
     * findTemplate returns a nullable value; the !! makes an unknown id fail the test at once.
     */
    private fun template(id: String) = EventTemplates.findTemplate(context, id)!!

    @Test
    fun eachTemplateCategoryBuildsItsEvents() {
        val categories = EventTemplates.getAllTemplatesByCategory(context)
        // These are fixed counts of categories and templates. Adding or removing a template means
        // updating them.
        assertEquals(9, categories.size)
        assertEquals(48, categories.sumOf { it.templates.size })
        for (category in categories) {
            assertTrue(context.getString(category.name).isNotEmpty())
            for (template in category.templates) {
                // Each template is built with its own default parameters. The template id is the
                // assertion message, so a failure names the template.
                val event = template.buildEvent(template.availableParameters)
                assertNotNull(template.id, event.type)
                assertEquals(template.id, event.template)
                assertTrue(template.id, EventUtil.getDisplayName(context, event).isNotEmpty())
            }
        }
        // Every slot of every endorsement text is one of the parameters, never a generic one
        for (template in categories.flatMap { it.templates }) {
            assertFalse(template.id, template.availableParameters.any {
                it is EventTemplateParameters.GenericEndorsementParameter
            })
        }
    }

    @Test
    fun medicalClass3ForAPilotOver40Expires24MonthsAfterItsDate() {
        // single() requires the class 3 medical to take exactly one parameter, the pilot age.
        val medical = template("medical:class3")
        val params = medical.availableParameters
        (params.single() as EventTemplateParameters.PilotAge).value = 41
        val event = medical.buildEvent(params)
        // The expected expiry adds 24 calendar months to the event date in the default time zone.
        val expires = Calendar.getInstance().apply { timeInMillis = event.date; add(Calendar.MONTH, 24) }
        assertEquals(expires.timeInMillis, event.expiresAt)
        assertEquals(TimePeriod(24, TimePeriod.MONTHS), event.validPeriod)
        assertEquals(30, event.warningThreshold)
        // Under 40 the same medical is good for 60 months
        (params.single() as EventTemplateParameters.PilotAge).value = 39
        // The same parameter list is changed and built again, so no new template instance is
        // needed.
        assertEquals(TimePeriod(60, TimePeriod.MONTHS), medical.buildEvent(params).validPeriod)
    }

    @Test
    fun endorsementTextHoldsTheTypedValuesInItsSlots() {
        // Each parameter is found by its type with first, so their order does not matter, but each
        // type must be present.
        val solo = template("endorsement:solo")
        val params = solo.availableParameters
        (params.first { it is EventTemplateParameters.PilotName } as EventTemplateParameters.PilotName).value = "Ann Lee"
        (params.first { it is EventTemplateParameters.AircraftMakeAndModel }
                as EventTemplateParameters.AircraftMakeAndModel).value = "C172"
        (params.first { it is EventTemplateParameters.PilotHeOrShe }
                as EventTemplateParameters.PilotHeOrShe).value = "She"
        val event = solo.buildEvent(params)
        assertTrue(event.endorsement, event.endorsement.contains("Ann Lee"))
        assertTrue(event.endorsement, event.endorsement.contains("C172"))
        // The pronoun placeholder must be gone and the lowercase word must appear between spaces,
        // even though the value was typed capitalised.
        assertTrue(event.endorsement, event.endorsement.contains("[he or she]").not() && event.endorsement.contains(" she "))
        // The description joins the template name and description with a colon.
        assertEquals("${solo.name}: ${solo.description}", event.description)
        // A solo endorsement is good for 90 days
        assertEquals(TimePeriod(90, TimePeriod.DAYS), event.validPeriod)
    }

    @Test
    fun eventCreatedThroughTheParametersScreenAndSavedIsListed() {
        val launcher = Robolectric.buildActivity(FlightListActivity::class.java).setup().get()
        val drawer = launcher.findViewById<ListView>(R.id.nav_drawer_list)
        val row = (0 until drawer.adapter.count).first {
            drawer.adapter.getItem(it).toString() == context.getString(R.string.events)
        }
        drawer.performItemClick(drawer.adapter.getView(row, null, drawer), row, 0)
        val listIntent = shadowOf(launcher).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, listIntent.component!!.className)
        val list = Robolectric.buildActivity(EventListActivity::class.java, listIntent).setup().get()
        val listView = list.findViewById<ListView>(android.R.id.list)
        // The database starts empty, so the list has no rows and shows the empty help text.
        assertEquals(0, listView.adapter.count)
        assertEquals(context.getString(R.string.event_list_empty),
                list.findViewById<TextView>(R.id.empty_help).text.toString())

        // Add → the picker; a category expands to its templates, a template opens its parameters
        shadowOf(list).clickMenuItem(R.id.menu_item_add_event)
        val picker = Robolectric.buildActivity(EventAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // A custom event opens the editor with no event extra at all.
        picker.findViewById<View>(R.id.add_custom_event).performClick()
        val blank = shadowOf(picker).nextStartedActivity
        assertEquals(EventEditActivity::class.java.name, blank.component!!.className)
        assertNull(blank.getParcelableExtra<Event>("event"))
        val medical = template("medical:class3")
        val templates = picker.findViewById<ViewGroup>(R.id.event_template_category_medical)
        // The category header is the view just before the category's template group inside
        // template_categories. Clicking it makes the group visible.
        val header = (picker.findViewById<ViewGroup>(R.id.template_categories)).let { it.getChildAt(it.indexOfChild(templates) - 1) }
        header.performClick()
        assertEquals(View.VISIBLE, templates.visibility)
        (0 until templates.childCount).map { templates.getChildAt(it) }.first {
            it.findViewById<TextView>(R.id.template_name).text == medical.name
        }.performClick()
        val params = Robolectric.buildActivity(EventTemplateParametersActivity::class.java,
                shadowOf(picker).nextStartedActivity).setup().get()
        val age = params.findViewById<EditText>(R.id.field_value)
        age.requestFocus()
        age.setText("41")
        // Age 41 selects the 24-month rule that the expiry assertion below relies on.
        shadowOf(params).clickMenuItem(R.id.menu_item_create_event)
        val editor = Robolectric.buildActivity(EventEditActivity::class.java, shadowOf(params).nextStartedActivity).setup().get()
        editor.findViewById<TextView>(R.id.event_number).text = "A-123"
        shadowOf(editor).clickMenuItem(R.id.menu_item_save_event)
        // Saving finishes the editor and starts the list with FLAG_ACTIVITY_CLEAR_TOP, so back
        // does not land on the parameters screen.
        assertTrue(editor.isFinishing)
        // Back to the list, not to the parameters screen
        val back = shadowOf(editor).nextStartedActivity
        assertEquals(EventListActivity::class.java.name, back.component!!.className)
        assertTrue(back.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)

        // Lets the list reload run before its adapter is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, listView.adapter.count)
        val saved = listView.adapter.getItem(0) as Event
        assertEquals(medical.name, saved.description)
        assertEquals("A-123", saved.number)
        val expires = Calendar.getInstance().apply { timeInMillis = saved.date; add(Calendar.MONTH, 24) }
        assertEquals(expires.timeInMillis, saved.expiresAt)
        val shown = listView.adapter.getView(0, null, listView)
        assertEquals(medical.name, shown.findViewById<TextView>(R.id.event_name).text.toString())
        assertTrue(shown.findViewById<TextView>(R.id.event_status_label).text.isNotEmpty())

        // Tapping the row opens it in the editor, which saves changes to the same row
        listView.performItemClick(shown, 0, saved.id)
        val edit = shadowOf(list).nextStartedActivity
        val uri = ContentUris.withAppendedId(LogbookProvider.getEventsUri(), saved.id)
        assertEquals(uri, edit.data)
        val editor2 = Robolectric.buildActivity(EventEditActivity::class.java, edit).setup().get()
        assertEquals("A-123", editor2.findViewById<TextView>(R.id.event_number).text.toString())
        editor2.findViewById<TextView>(R.id.event_notes).text = "Renewed"
        // The fields scroll; the valid period is picked and moves the expiry
        assertNotNull(editor2.findViewById<ViewGroup>(R.id.scroll_view).findViewById(R.id.event_warning_threshold))
        // Only the value is changed to 6; the units stay months, as the assertion below shows.
        // Saving then recomputes the expiry from the date.
        editor2.findViewById<View>(R.id.event_valid_period).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog).apply {
            findViewById<EditText>(R.id.time_period_picker_value).setText("6")
            getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(editor2).clickMenuItem(R.id.menu_item_save_event)
        // listFromAndClose closes the cursor. A single row proves that the edit updated the event
        // rather than adding one.
        val rows = Event.listFromAndClose(context.contentResolver.query(LogbookProvider.getEventsUri(),
                Event.Columns.ALL, null, null, null))
        assertEquals(listOf("Renewed"), rows.map { it.notes })
        assertEquals(TimePeriod(6, TimePeriod.MONTHS), rows.single().validPeriod)
        assertEquals(Calendar.getInstance().apply { timeInMillis = saved.date; add(Calendar.MONTH, 6) }.timeInMillis,
                rows.single().expiresAt)
    }

    @Test
    fun eventRowRoundTripsItsPeriodExpiryAndSignature() {
        val event = Event().apply {
            date = 1_700_000_000_000L
            validPeriod = TimePeriod(24, TimePeriod.MONTHS)
            // Set to null explicitly so that the test can check that no expiry is stored.
            expiresAt = null
            setSignatureFromString("""{"name":"Sam"}""")
        }
        LogbookProvider.insert(context, LogbookProvider.getEventsUri(), event)
        val cursor = context.contentResolver.query(LogbookProvider.getEventsUri(), Event.Columns.ALL, null, null, null)!!
        cursor.moveToFirst()
        // The valid period is stored as JSON with amount and unit fields, and a null expiry stays
        // a SQL NULL rather than a number.
        assertEquals("""{"amount":24,"unit":3}""", cursor.getString(cursor.getColumnIndexOrThrow("valid_period")))
        assertTrue(cursor.isNull(cursor.getColumnIndexOrThrow("expires_at")))
        val read = Event(cursor)
        cursor.close()
        assertEquals(event.validPeriod, read.validPeriod)
        assertNull(read.expiresAt)
        assertEquals("Sam", read.signatureJson.getString("name"))
        // Through a parcel too, as the parameters screen hands the event to the editor
        val parcel = android.os.Parcel.obtain()
        read.writeToParcel(parcel, 0)
        // Rewinds the parcel before reading; otherwise createFromParcel would start at the end of
        // the written data.
        parcel.setDataPosition(0)
        val copy = Event.CREATOR.createFromParcel(parcel)
        assertEquals(read.validPeriod, copy.validPeriod)
        assertNull(copy.expiresAt)
        assertEquals(read.id, copy.id)
    }

    @Test
    fun expiryWarningAndPriorityFollowTheExpiryMoment() {
        val expires = 1_700_000_000_000L
        val event = Event().apply { expiresAt = expires; warningThreshold = 14 }
        // An event counts as expired from the expiry instant itself, and the warning starts
        // exactly 14 days before it. Both bounds are inclusive.
        assertFalse(event.isExpired(expires - 1))
        assertTrue(event.isExpired(expires))
        assertFalse(event.isWithinWarningThreshold(expires - 14 * day - 1))
        assertTrue(event.isWithinWarningThreshold(expires - 14 * day))
        // An event with no expiry never expires, even at Long.MAX_VALUE.
        assertFalse(Event().isExpired(Long.MAX_VALUE))
        // The last valid day is the day before the expiry moment
        val tz = TimeZone.getDefault()
        // displayDate of a midnight expiry shows the previous day, which is the last valid day.
        val midnight = com.obbevio.logbook.util.TimeUtil.getMidnight(
                com.obbevio.logbook.util.TimeUtil.createCalendar(expires, tz))
        assertEquals(com.obbevio.logbook.util.TimeUtil.formatShortDate(midnight - day, tz),
                com.obbevio.logbook.util.TimeUtil.formatShortDate(Event.displayDate(midnight), tz))

        val never = Event()
        val later = Event().apply { expiresAt = expires + 100 * day }
        val soon = Event().apply { expiresAt = expires + 5 * day; warningThreshold = 14 }
        val expired = Event().apply { expiresAt = expires - day }
        // Measured against the reference instant, the order is expired first, then inside the
        // warning window, then a later expiry, then no expiry at all.
        val sorted = listOf(never, later, soon, expired).sortedWith(EventUtil.EventPriorityComparator(expires))
        assertEquals(listOf(expired, soon, later, never), sorted)
    }
}
