/*
 * Converts Editable field text into a nullable string, a BigDecimal or an Int, where empty input
 * becomes null or zero.
 */
package com.obbevio.logbook.util

import android.text.Editable
import java.math.BigDecimal

object EditableUtil {

    @JvmStatic
    fun toStringOrNull(e: Editable?): String? {
        val string = e?.toString() ?: return null
        return if (string.isEmpty()) {
            null
        } else string
    }

    @JvmStatic
    fun toBigDecimal(e: Editable): BigDecimal =
        if (e.isEmpty()) {
            BigDecimal.ZERO
        } else {
            Util.parseDecimal(e.toString())
        }

    @JvmStatic
    fun toInt(e: Editable): Int = ViewUtil.getNumericFieldValue(e)
}
