/*
 * Maps one recent-airport row between a database Cursor and ContentValues, using the _ID and
 * "time" columns.
 */
package com.obbevio.logbook.airports

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

/** Represents an entry in the "recent_airports" table. */
class RecentAirport(var id: Long, var time: Long) {

    companion object {
        const val TABLE = "recent_airports"
    }

    /**
     * Throws if the cursor lacks either column, because getColumnIndexOrThrow is used.
     */
    constructor(c: Cursor) : this(
            id = c.getLong(c.getColumnIndexOrThrow(BaseColumns._ID)),
            time = c.getLong(c.getColumnIndexOrThrow("time")))

    fun populateContentValues(values: ContentValues) {
        values.put(BaseColumns._ID, id)
        values.put("time", time)
    }
}
