@file:JvmName("EditableUtil")

package com.obbevio.logbook.util

import android.text.Editable
import java.math.BigDecimal

/**
 * Returns null instead of an empty string, so a blank field reads as "no value".
 */
fun Editable.toStringOrNull(): String? {
    val string = toString()
    return if (string.isEmpty()) {
        null
    } else string
}

/**
 * An empty field reads as zero rather than being handed to the parser.
 */
fun Editable.toBigDecimal(): BigDecimal =
    if (this.isEmpty()) {
        BigDecimal.ZERO
    } else {
        Util.parseDecimal(this.toString())
    }

fun Editable.toInt(): Int  = ViewUtil.getNumericFieldValue(this)
