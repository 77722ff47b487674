/*
 * Column names for a table of ids and time zones, with ALL listing both in order.
 */
package com.obbevio.logbook.airports;

public interface TimeZoneColumns {
    String _ID = "_id";
    String TIMEZONE = "timezone";

    String[] ALL = new String[] {
            _ID,
            TIMEZONE
    };
}
