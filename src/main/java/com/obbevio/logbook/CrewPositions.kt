/*
 * Holds the crew positions a flight can assign, starting from the known ones in the listed order
 * with their display names. One instance is shared per process, built on the application context.
 */
package com.obbevio.logbook

import android.content.Context

/** The positions a crew member can hold on a flight. */
class CrewPositions private constructor(context: Context) :
        KnownTypeGroup(context, "crewPositions", KNOWN_POSITIONS) {

    /**
     * Loads the user's stored preferences for the group once it is built.
     */
    init {
        loadUserPrefs()
    }

    companion object {
        private val KNOWN_POSITIONS = linkedMapOf(
                "pic" to "PIC",
                "sic" to "SIC",
                "captain" to "Captain",
                "fo" to "First officer",
                "instructor" to "Instructor",
                "student" to "Student",
                "examiner" to "Examiner",
                "passenger" to "Passenger")

        private var instance: CrewPositions? = null

        @Synchronized @JvmStatic fun getInstance(context: Context): CrewPositions {
            if (instance == null) {
                instance = CrewPositions(context.applicationContext)
            }
            return instance!!
        }
    }
}
