/*
 * Builds an airport id string by joining the ICAO, IATA and FAA codes with hyphens, in that order.
 * Empty strings count as missing, and at least one code is required.
 */
package com.obbevio.logbook.airports;

public final class AirportId {
    public static String generate(String icao, String iata, String faa) {
        icao = emptyToNull(icao);
        iata = emptyToNull(iata);
        faa = emptyToNull(faa);

        StringBuilder buf = new StringBuilder();
        // Skips null parts and puts a hyphen only between parts that are present, so ("KSFO", "",
        // "SFO") gives "KSFO-SFO".
        for (String part : new String[]{ icao, iata, faa }) {
            if (part != null) {
                if (buf.length() > 0) {
                    buf.append('-');
                }
                buf.append(part);
            }
        }
        if (buf.length() == 0) {
            throw new IllegalArgumentException("At least one code must be non-null");
        }
        return buf.toString();
    }

    private AirportId() {}

    private static String emptyToNull(String s) {
        return (s == null || s.length() == 0) ? null : s;
    }
}
