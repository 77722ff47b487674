/*
 * Builds an HTML fragment listing airports for debugging: a style block, a heading and a table
 * header, then one row per airport in list order. An empty list yields the header row alone.
 */
package com.obbevio.logbook.airports

import com.obbevio.logbook.LogbookEntity
import kotlin.jvm.JvmStatic

object AirportsDebugHtml {

    @JvmStatic
    fun build(airports: List<Airport>) : String {
        // Header cells and the appends below are matched by position, so adding or moving a column
        // means changing both in the same order.
        val sb = StringBuilder("<style>table, th, td { border: 1px solid black; border-collapse: collapse; } th, td { padding: 5px; }th { text-align: left; }</style><h3>User Airports</h3><table><tr><th>id</th><th>airport_id</th><th>faa_id</th><th>icao</th><th>iata</th><th>name</th><th>city</th><th>country</th><th>lat</th><th>lng</th><th>elevation</th><th>timezone_id</th><th>timezone_index</th><th>type_index</th><th>is_towered</th><th>is_user_airport</th><th>replaces_bundled_airport</th><th>sync_status</th><th>modified_at</th></tr>")
        for (airport in airports) {
            sb.append("<tr>")
            sb.append("<td>${airport.id}</td>")
            // Null text fields print as empty cells, while numbers and booleans print their Kotlin
            // string form.
            sb.append("<td>${airport.airportId ?: ""}</td>")
            sb.append("<td>${airport.faaId ?: ""}</td>")
            sb.append("<td>${airport.icao ?: ""}</td>")
            sb.append("<td>${airport.iata ?: ""}</td>")
            sb.append("<td>${airport.name ?: ""}</td>")
            sb.append("<td>${airport.city ?: ""}</td>")
            sb.append("<td>${airport.countryCode ?: ""}</td>")
            sb.append("<td>${airport.lat}</td>")
            sb.append("<td>${airport.lng}</td>")
            sb.append("<td>${airport.elevation}</td>")
            sb.append("<td>${airport.timeZoneId ?: ""}</td>")
            sb.append("<td>${airport.timeZoneIndex}</td>")
            // The type's display name is printed under the type_index header.
            sb.append("<td>${airport.type.getName()}</td>")
            sb.append("<td>${airport.isTowered}</td>")
            sb.append("<td>${airport.isUserAirport}</td>")
            sb.append("<td>${airport.replacesBundledAirport}</td>")
            // Sync status is shown by the name LogbookEntity gives it, not as its stored value.
            sb.append("<td>${LogbookEntity.getSyncStatusName(airport.sync_status)}</td>")
            sb.append("<td>${airport.modified_at}</td>")
            sb.append("</tr>")
        }
        sb.append("</table>")
        return sb.toString()
    }
}
