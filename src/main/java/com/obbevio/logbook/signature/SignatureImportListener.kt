package com.obbevio.logbook.signature

import androidx.annotation.AnyThread
import androidx.annotation.IntRange

/**
 * Callback for when an image is imported.
 */
interface SignatureImportListener {

    /**
     * Called when the signature image has been successfully imported.
     *
     * @param fileId The new signature LogbookFile ID, as inserted into the database
     */
    @AnyThread
    fun onSignatureImported(@IntRange(from = 1) fileId: Long)

    /**
     * Called when the import failed.
     *
     * @param e The exception which occurred
     */
    @AnyThread
    fun onSignatureImportFailed(e: Exception?)

}
