/*
 * Column names for a table of ids and times, with ALL listing both in order.
 */
package com.obbevio.logbook.airports;

public interface RecentAirportColumns {
    String _ID = "_id";
    String TIME = "time";

    String[] ALL = new String[] {
            _ID,
            TIME
    };
}
