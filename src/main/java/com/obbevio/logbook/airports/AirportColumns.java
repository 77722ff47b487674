package com.obbevio.logbook.airports;

/**
 * Metadata about the airports database columns.
 */
public interface AirportColumns
{
    String _ID = "_id";
    String AIRPORT_ID = "airport_id";
    String FAA_ID = "faa_id";
    String ICAO = "icao";
    String IATA = "iata";
    String NAME = "name";
    String CITY = "city";
    String COUNTRY = "country";
    String LAT = "lat";
    String LNG = "lng";
    String ELEVATION = "elevation";

    String TIMEZONE_ID = "timezone_id";
    String TIMEZONE_INDEX = "timezone_index";
    String TYPE_INDEX = "type_index";

    /** Airport has a control tower */
    String IS_TOWERED = "is_towered";

    /** This airport was added by the user */
    String IS_USER_AIRPORT = "is_user_airport";

    /** This airport replaces an entry in the bundled airport list */
    String REPLACES_BUNDLED_AIRPORT = "replaces_bundled_airport";

    /** Columns needed to build an Airport from a database cursor */
    String[] IN_AIRPORTS_DB = {
            _ID, AIRPORT_ID, FAA_ID, ICAO, IATA, NAME, CITY, COUNTRY, LAT, LNG,
            ELEVATION, TIMEZONE_ID, TIMEZONE_INDEX, TYPE_INDEX,
            IS_TOWERED, IS_USER_AIRPORT, REPLACES_BUNDLED_AIRPORT };
}
