/*
 * Derives a deterministic ten-letter code from the device id, uid and product SKU by hashing them
 * and mapping the hash bytes to letters.
 */
package com.obbevio.logbook.billing

import com.obbevio.logbook.util.Util

object LogbookDiscountCode {

    private const val length = 10

    // Letters that are not easily confused.
    private const val validCodeChars = "ABCDEFGHJKLMNPQRTUVWXYZ"

    @JvmStatic
    fun generate(deviceId: String, uid: String, product: LogbookProduct): String {
        val contentStr = listOf(deviceId, uid, product.sku).joinToString("|")
        logv("Discount code components: $contentStr")
        logv("Discount code content hash: ${Util.sha256(contentStr)}")
        val contentHash = Util.sha256Bytes(contentStr)
        val code = StringBuilder()
        for (i in 0 until length) {
            // Each byte is masked to 0–255 and reduced modulo the 23 letters; for example, byte -1
            // gives 255, 255 % 23 = 2, which is the letter C.
            val k = (contentHash[i].toInt() and 0xff) % validCodeChars.length
            code.append(validCodeChars[k])
        }
        val codeStr = code.toString()
        logv("Discount code: $codeStr")
        return codeStr
    }

    private fun logv(msg: String) {
    }
}
