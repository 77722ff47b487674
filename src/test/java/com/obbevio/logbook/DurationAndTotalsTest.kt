/*
 * Checks the arithmetic behind the flight time the app shows: how durations round, what totals a
 * Totals.Calculator adds up from flights, and how custom crew positions are kept in CrewPositions.
 */
package com.obbevio.logbook

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DurationAndTotalsTest {
    private val minute = 60_000L

    @Test
    fun formatsRoundedToTheUnitShown() {
        // 92 minutes is 1.533 hours and shows as 1.5; 93 minutes is 1.55 hours and rounds up to
        // 1.6.
        assertEquals("1.5", Duration.format(92 * minute, Settings.DurationFormat.HOURS_TENTHS))
        assertEquals("1.6", Duration.format(93 * minute, Settings.DurationFormat.HOURS_TENTHS))
        assertEquals("1:33", Duration.format(93 * minute, Settings.DurationFormat.HOURS_MINUTES))
        // 4 minutes 40 seconds round to the nearest minute, 0:05, and 119 minutes 40 seconds round
        // to 120 minutes, giving 2 and 0.
        assertEquals("0:05", Duration.format(5 * minute - 20_000, Settings.DurationFormat.HOURS_MINUTES))
        assertArrayEquals(intArrayOf(2, 0), Duration.hoursAndMinutes(119 * minute + 40_000))
        // 599 minutes are 99.8 tenths of an hour, rounded to 100 tenths, giving 10 hours and 0
        // tenths.
        assertArrayEquals(longArrayOf(10, 0), Duration.hoursAndTenths(599 * minute))
    }

    @Test
    fun calculatorAddsDurationsCountsAndInferredCombinations() {
        val context = RuntimeEnvironment.getApplication()
        val calculator = Totals.Calculator(FlightProperties.getInstance(context),
                DurationTypes.getInstance(context), Settings.DurationFormat.HOURS_MINUTES, true)
        // Two flights of 90 minutes PIC, one with 30 minutes at night and one with none, each with
        // two day landings and ILS and visual approaches.
        for (night in listOf(30L, 0L)) {
            calculator.addFlight(Flight().apply {
                setDuration("total", 90 * minute)
                setDuration("pic", 90 * minute)
                setDuration("night", night * minute)
                landings_day = 2
                approaches = """[{"type":"ils","count":2},{"type":"visual","count":1}]"""
            })
        }
        val totals = calculator.totals
        assertEquals(180 * minute, totals.getDurationTotal(FlightProperties.getDurationProperty("total")))
        // Night PIC is counted from the night and PIC times even though no flight sets it, 30
        // minutes in all; day is the rest of the total, 180 - 30 = 150.
        assertEquals(30 * minute, totals.getDurationTotal(FlightProperties.getDurationProperty(
                DurationTypes.getCombinationType("night", "pic"))))
        assertEquals(150 * minute, totals.getDurationTotal(FlightProperties.getDurationProperty("day")))
        assertEquals(2, totals.getTotal(FlightProperties.FLIGHTS_COUNT))
        assertEquals(4, totals.getTotal(FlightProperties.LANDINGS_DAY))
        // Only the ILS approaches count as instrument and precision: 2 per flight for 2 flights is
        // 4, and the visual ones are left out.
        assertEquals(4, totals.getTotal(FlightProperties.getApproachesProperty("_instrument")))
        assertEquals(4, totals.getTotal(FlightProperties.getApproachesProperty("_precision")))
    }

    @Test
    fun customCrewPositionIsAddedFoundAndConverted() {
        val context = RuntimeEnvironment.getApplication()
        val positions = CrewPositions.getInstance(context)
        val field = positions.addCustomField("Loadmaster")!!
        // reload reads the positions anew, so the new field must come back from storage.
        positions.reload()
        assertEquals("Loadmaster", positions.getName(field))
        assertEquals(true, positions.isCustomField(field) && positions.enabledFields.contains(field))

        // A legacy entry with the position "Flight engineer" is converted to a position that has
        // the same name.
        val migrated = Flight.migrateLegacyCrewMembers("""[{"position":"Flight engineer","crewMember":7}]""",
                positions, mutableMapOf())
        val engineer = org.json.JSONArray(migrated).getJSONObject(0).getString("position")
        assertEquals("Flight engineer", positions.getName(engineer))

        val passenger = positions.addCustomField("passenger")!!
        assertEquals(passenger, positions.findCustomFieldWithSameNameAsKnownField("passenger"))
        // A custom field named like the known "passenger" position is found by that name and, once
        // converted, no longer exists as a field.
        positions.convertCustomField(passenger, "passenger")
        assertEquals(false, positions.isExistingField(passenger))
    }
}
