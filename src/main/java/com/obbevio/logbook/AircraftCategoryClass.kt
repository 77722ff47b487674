package com.obbevio.logbook

/**
 * Holds an [AircraftCategory] and an optional [AircraftClass].
 */
data class AircraftCategoryClass(var category: AircraftCategory?, var class_: AircraftClass?) {
    /**
     * Computes the full combined display name of the instance. This will apply a convention
     * for airplanes to disambiguate the specific class from other categories.
     */
    val displayName: String?
        get() = if (class_ != null)
            // Only airplanes get the category prefix, e.g. AIRPLANE with ASEL gives "Airplane
            // Single-Engine Land", while ROTORCRAFT with HELICOPTER gives just "Helicopter".
            if (category == AircraftCategory.AIRPLANE)
                "Airplane " + class_!!.displayName
            else
                class_!!.displayName
        else
            category?.displayName

    /**
     * Computes a short name of the instance for summary displays. This will use the short
     * name for aircraft class if there is one, or the full name of the category.
     */
    val shortName: String?
        // Returns null only when both category and class are null; with a class set the category
        // is ignored.
        get() = if (class_ != null) class_?.shortName else category?.displayName

    /**
     * Each category's entry with a null class comes before its classes, so a category can be
     * chosen without committing to a class.
     */
    companion object {
        /**
         * List of valid combinations of values, categories first.
         */
        @JvmField
        val validPairs = listOf(
            AircraftCategoryClass(AircraftCategory.AIRPLANE, null),
            AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.ASEL),
            AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.AMEL),
            AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.ASES),
            AircraftCategoryClass(AircraftCategory.AIRPLANE, AircraftClass.AMES),
            AircraftCategoryClass(AircraftCategory.ROTORCRAFT, null),
            AircraftCategoryClass(AircraftCategory.ROTORCRAFT, AircraftClass.HELICOPTER),
            AircraftCategoryClass(AircraftCategory.ROTORCRAFT, AircraftClass.GYROPLANE),
            AircraftCategoryClass(AircraftCategory.POWERED_LIFT, null),
            AircraftCategoryClass(AircraftCategory.GLIDER, null),
            AircraftCategoryClass(AircraftCategory.LIGHTER_THAN_AIR, null),
            AircraftCategoryClass(AircraftCategory.LIGHTER_THAN_AIR, AircraftClass.AIRSHIP),
            AircraftCategoryClass(AircraftCategory.LIGHTER_THAN_AIR, AircraftClass.BALLOON),
            AircraftCategoryClass(AircraftCategory.POWERED_PARACHUTE, null),
            AircraftCategoryClass(AircraftCategory.POWERED_PARACHUTE, AircraftClass.POWERED_PARACHUTE_LAND),
            AircraftCategoryClass(AircraftCategory.POWERED_PARACHUTE, AircraftClass.POWERED_PARACHUTE_SEA),
            AircraftCategoryClass(AircraftCategory.WEIGHT_SHIFT_CONTROL, null),
            AircraftCategoryClass(AircraftCategory.WEIGHT_SHIFT_CONTROL, AircraftClass.WEIGHT_SHIFT_CONTROL_LAND),
            AircraftCategoryClass(AircraftCategory.WEIGHT_SHIFT_CONTROL, AircraftClass.WEIGHT_SHIFT_CONTROL_SEA),
            AircraftCategoryClass(AircraftCategory.PARAGLIDER, null),
            AircraftCategoryClass(AircraftCategory.PARAGLIDER, AircraftClass.POWERED_PARAGLIDER),
            AircraftCategoryClass(AircraftCategory.PARAGLIDER, AircraftClass.NON_POWERED_PARAGLIDER)
        )

        /**
         * Builds an instance from raw values, or returns null if the category is unknown.
         * An unknown class leaves the class empty.
         */
        @JvmStatic
        fun forRawValues(rawCategory: String?, rawClass: String?): AircraftCategoryClass? {
            // A null or unrecognised category yields null for the whole pair, since a class alone
            // has no meaning here.
            val category = AircraftCategory.values().firstOrNull { it.rawValue == rawCategory }
                ?: return null

            // An unknown or null class is dropped rather than failing, so "Airplane" with "Foo"
            // gives AIRPLANE with no class. Pairs outside validPairs are not rejected.
            val aircraftClass = AircraftClass.values().firstOrNull { it.rawValue == rawClass }

            return AircraftCategoryClass(category, aircraftClass)
        }
    }
}
