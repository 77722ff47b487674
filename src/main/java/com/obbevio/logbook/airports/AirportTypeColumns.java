/*
 * Column names for a table of ids and types, with ALL listing both in order.
 */
package com.obbevio.logbook.airports;

public interface AirportTypeColumns {
    String _ID = "_id";
    String TYPE = "type";

    String[] ALL = new String[] {
            _ID,
            TYPE
    };
}
