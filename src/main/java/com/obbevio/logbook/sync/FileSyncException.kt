package com.obbevio.logbook.sync

import com.obbevio.logbook.files.LogbookFile

/**
 * An exception that occurs during a file sync.
 */
internal class FileSyncException(
    val logbookFile: LogbookFile,
    message: String,
    cause: Exception
) : Exception(message, cause)
