/*
 * Represents the outcome of an instructor-info check as either Valid or Invalid with an integer
 * reason.
 */
package com.obbevio.logbook.signature

sealed class InstructorInfoStatus {
    object Valid : InstructorInfoStatus()
    data class Invalid(val reason: Int) : InstructorInfoStatus()
}
