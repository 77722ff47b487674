package com.obbevio.logbook.airports

/**
 * The positive and negative hemispheres for a given location coordinate.
 */
data class LocationCoordinateHemispheres(val positive: String, val negative: String) {

    /**
     * Hemisphere labels are compared by string in the edit view, so these labels double as the
     * selection keys.
     */
    companion object {
        @JvmField
        val LATITUDES = LocationCoordinateHemispheres("N", "S")
        @JvmField
        val LONGITUDES = LocationCoordinateHemispheres("E", "W")
    }
}
