/*
 * Outcome of a photo import: the saved content type, or the failure.
 */
package com.obbevio.logbook.util.images

sealed class PhotoImportResult {
    data class Success(val contentType: String) : PhotoImportResult()
    data class Error(val exception: Exception) : PhotoImportResult()
}
