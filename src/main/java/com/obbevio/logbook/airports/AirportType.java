/*
 * Converts between stored integer codes and airport kinds: forRawValue maps a stored number back
 * to its constant, and getName gives each constant's display label.
 */
package com.obbevio.logbook.airports;

public enum AirportType {
    AIRPORT(1),
    HELIPORT(3),
    SEAPLANE_BASE(2),
    ULTRALIGHT(4),
    GLIDERPORT(5),
    BALLOONPORT(6),
    OFFSHORE_PLATFORM(8),
    NON_AIRPORT(0),
    CLOSED(7),
    ;

    /**
     * Stored code. Declaration order differs from code order, so ordinal() cannot stand in for it.
     */
    final int rawValue;
    AirportType(int rawValue) { this.rawValue = rawValue; }

    /**
     * Scans every constant. An unmatched code such as 9 or -1 yields AIRPORT, so the result is
     * never null.
     */
    public static AirportType forRawValue(int rawValue) {
        for (AirportType type : AirportType.values()) {
            if (type.rawValue == rawValue) {
                return type;
            }
        }
        return AIRPORT;
    }

    public String getName() {
        switch (this) {
            case NON_AIRPORT: return "Not an Airport";
            case AIRPORT: return "Airport";
            case SEAPLANE_BASE: return "Seaplane Base";
            case HELIPORT: return "Heliport";
            case ULTRALIGHT: return "Ultralight Field";
            case GLIDERPORT: return "Gliderport";
            case BALLOONPORT: return "Balloonport";
            case CLOSED: return "Closed";
            case OFFSHORE_PLATFORM: return "Offshore Platform";
            default: return "Unknown";
        }
    }
}
