package com.obbevio.logbook.airports;

/**
 * Metadata about the airports database.
 */
public interface AirportDbMetadata
{
    int DB_SCHEMA_VERSION = 42;

    /**
     * Key under which the schema version is stored alongside DB_SCHEMA_VERSION.
     */
    String DB_SCHEMA_VERSION_KEY = "schema version";
}
