package com.obbevio.logbook.filter

import android.content.Context
import com.obbevio.logbook.Flight
import org.json.JSONException
import org.json.JSONObject

/**
 * A condition on flights: an SQL selection that narrows the query, and, when the selection alone
 * cannot decide, a check of each flight the query returns.
 */
abstract class Filter {
    /** True when the filter keeps every flight. */
    abstract val isEmpty: Boolean

    open fun requiresPostQueryFilter(): Boolean = false

    open fun passesPostQueryFilter(context: Context, flight: Flight): Boolean = true

    abstract fun getDescription(context: Context): String

    abstract fun getSelection(context: Context): FilterSelection

    @Throws(JSONException::class)
    abstract fun toJson(): JSONObject

    /**
     * A WHERE clause built up piece by piece, with its "?" arguments in order. Each and/or puts the
     * clause so far and the new part in parentheses, so they combine in the order they are added.
     */
    class FilterSelection {
        private val buf = StringBuilder()
        private val args = ArrayList<String>()

        /** The clause, or null when nothing was added. */
        val selection: String? get() = if (buf.isEmpty()) null else buf.toString()

        val selectionArgs: Array<String> get() = args.toTypedArray()

        fun isEmpty() = buf.isEmpty()

        /** Adds text to the clause as it is. */
        fun append(s: String) = apply { buf.append(s) }

        fun and(s: String, vararg selectionArgs: String) = add(" AND ", s, selectionArgs.asList())

        @JvmName("andArray")
        fun and(s: String, selectionArgs: Array<String>) = add(" AND ", s, selectionArgs.asList())

        fun and(other: FilterSelection) = if (other.isEmpty()) this else add(" AND ", other.buf.toString(), other.args)

        fun or(s: String, vararg selectionArgs: String) = add(" OR ", s, selectionArgs.asList())

        fun or(other: FilterSelection) = if (other.isEmpty()) this else add(" OR ", other.buf.toString(), other.args)

        private fun add(operator: String, s: String, selectionArgs: List<String>): FilterSelection {
            if (buf.isNotEmpty()) {
                buf.insert(0, '(').append(')').append(operator)
            }
            buf.append('(').append(s).append(')')
            args.addAll(selectionArgs)
            return this
        }
    }
}
