package com.obbevio.logbook.sync

/**
 * Where an attached file stands with the file store. The values are stored in
 * logbook_files.file_sync_status and must not change.
 */
enum class FileSyncStatus(@JvmField val value: Int) {
    /** A draft, or a file that is local only. */
    NONE(0),
    NEED_TO_UPLOAD(1),
    NEED_TO_DOWNLOAD(2),
    NEED_TO_DELETE(3),
    SYNCED(4);

    companion object {
        @JvmStatic
        fun from(value: Int): FileSyncStatus = entries.first { it.value == value }
    }
}
