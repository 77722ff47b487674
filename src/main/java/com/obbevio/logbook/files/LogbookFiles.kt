/*
 * Keeps attachment files for logbook entities on local storage, one file per numeric ID, and
 * tracks each in the logbook_files table with a file_sync_status that drives upload, download and
 * deletion. A file is first recorded as a draft (NONE). Saving its entity moves it to
 * NEED_TO_UPLOAD, and deleting or cancelling the entity either removes it at once or marks it
 * NEED_TO_DELETE when it already exists remotely. Sync code lists pending rows, then reports
 * success or failure back through the updateFileAfter methods. A periodic clean-up removes stale
 * drafts and local files that have no table row.
 */
package com.obbevio.logbook.files

import android.content.ContentValues
import android.content.Context
import com.obbevio.logbook.Log
import com.obbevio.logbook.LogbookDbHelper
import com.obbevio.logbook.LogbookEntity
import com.obbevio.logbook.LogbookProvider
import com.obbevio.logbook.Settings
import com.obbevio.logbook.sync.FileSyncStatus
import com.obbevio.logbook.sync.SyncService
import com.obbevio.logbook.util.TimeUtil
import java.io.File
import kotlin.jvm.JvmStatic

/**
 * 172800000 ms is 48 hours; cleanUpDraftFiles treats NONE rows whose modified_at is older than now
 * minus this as unused.
 */
private const val unusedDraftFileAge: Long = 172800000
/**
 * 604800000 ms is 7 days, the minimum gap maybeCleanUpDraftFiles leaves between automatic
 * clean-ups.
 */
private const val autoCleanUpDraftFilesInterval: Long = 604800000

/**
 * The constructor is private, so instances come only from getInstance, which shares one across
 * callers.
 */
class LogbookFiles private constructor(private val context: Context, private val dbHelper: LogbookDbHelper) {

    /**
     * Resolved on first access; mkdir creates only the final "files" level inside the app's
     * internal files directory.
     */
    private val filesDirectory: File by lazy {
        val directory = File("${context.filesDir.path}/files")
        if (!directory.exists()) {
            directory.mkdir()
        }
        directory
    }

    /**
     * Returns a new local file named after the ID obtained from LogbookDbHelper.getNextEntityId().
     */
    fun newFile(): File {
        // Creates neither the file on disk nor a table row; the caller writes to the returned path
        // and later passes it to insertDraftFile, which parses the name back into the ID.
        return fileForId(dbHelper.nextEntityId)
    }

    fun fileForId(fileId: Long): File {
        return File(filesDirectory, fileId.toString())
    }

    fun allFiles(): List<LogbookFile> {
        // Sorting on the ID's string form is lexicographic, so ID 10 is listed before ID 9.
        return findLogbookFiles(null, null, "_id").sortedBy { it.id.toString() }
    }

    /**
     * Adds a row to `logbook_files` with `file_sync_status` = .none.
     */
    @Throws(LogbookFileException::class)
    fun insertDraftFile(category: String, entity: String?, contentType: String, file: File): LogbookFile {
        val logbookFile = LogbookFile()
        // The file name is the numeric file ID
        logbookFile.id = file.name.toLong()
        logbookFile.category = category
        logbookFile.entity = entity
        logbookFile.contentType = contentType
        // The size is read from disk at insert time, so the file must already be fully written.
        logbookFile.size = file.length().toInt()
        logbookFile.fileSyncStatus = FileSyncStatus.NONE
        logbookFile.sync_status = 0
        logbookFile.created_at = System.currentTimeMillis()
        logbookFile.modified_at = logbookFile.created_at
        val values = ContentValues()
        logbookFile.populateContentValues(values)
        // no_sync stays true until updateFileAfterUpload clears it.
        values.put("no_sync", true)
        // A return of -1 means the insert failed, which is turned into an exception instead of
        // returning an unsaved LogbookFile.
        if (dbHelper.insertEntityWithMetadata("logbook_files", values) == -1L) {
            throw LogbookFileException("Could not insert LogbookFile ${logbookFile.id}")
        }
        Log.i("Inserted LogbookFile: $logbookFile")
        return logbookFile
    }

    fun findFile(fileId: Long): LogbookFile? {
        return LogbookProvider.findLogbookFile(context, fileId)
    }

    fun deleteFile(fileId: Long) {
        // The row is looked up through LogbookProvider; with no row, a matching local file is left
        // for cleanUpDraftFiles to remove as an orphan.
        if (findFile(fileId) == null) {
            Log.w("Could not find LogbookFile to delete: $fileId")
            return
        }
        // The local file is removed before the row.
        deleteLocalFile(fileId)
        deleteLogbookFile(fileId)
    }

    fun deleteLocalFile(fileId: Long) {
        deleteLocalFile(fileForId(fileId))
    }

    private fun deleteLocalFile(file: File) {
        if (!file.exists()) {
            return
        }
        if (file.delete()) {
            logv("Deleted local file: ${file.name}")
        } else {
            Log.e("Could not delete local file ${file.name}")
        }
    }

    private fun deleteLogbookFile(fileId: Long) {
        // Sync is requested only when exactly one row was deleted.
        val count = dbHelper.deleteEntities(true, "logbook_files", "_id=?", fileId.toSqlArgs())
        if (count == 1) {
            logv("Deleted LogbookFile: $fileId")
            SyncService.requestSync(context)
        } else {
            Log.w("Could not delete LogbookFile $fileId")
        }
    }

    /**
     * Deletes the LogbookFile if it has file_sync_status = none.
     */
    fun deleteIfDraftFile(fileId: Long) {
        val logbookFile = findFile(fileId) ?: return
        if (logbookFile.fileSyncStatus == FileSyncStatus.NONE) {
            deleteFile(fileId)
        }
    }

    fun handleFileChangesAfterEntitySaved(changes: EntityFileChanges) {
        // Newly attached files are only flagged for upload here; their bytes are sent later by the
        // sync code.
        changes.added.forEach { setNeedToUpload(it.toLong()) }
        deleteEntityFiles(changes.removed)
    }

    /**
     * Deletes local and remote files (either immediately or setting needToDelete = 1) when an entity is deleted.
     */
    fun handleFileDeletionsAfterEntityDeleted(entity: LogbookEntity) {
        // An entity whose files is null has no attachments to handle.
        val checklistFileIds = entity.files?.all ?: return
        deleteEntityFiles(checklistFileIds)
    }

    fun deleteEntityFiles(fileIds: Collection<Long>) {
        fileIds.forEach { fileId ->
            findFile(fileId)?.let { logbookFile ->
                if (logbookFile.fileSyncStatus == FileSyncStatus.SYNCED ||
                        logbookFile.fileSyncStatus == FileSyncStatus.NEED_TO_DOWNLOAD) {
                    setNeedToDelete(fileId)
                } else {
                    deleteFile(fileId)
                }
            }
        }
    }

    fun handleFileChangesAfterEntityCanceled(changes: EntityFileChanges) {
        // Delete new local and remote files
        changes.added.forEach { deleteFile(it.toLong()) }
    }

    fun setNeedToUpload(fileId: Long) {
        val values = ContentValues()
        values.put("file_sync_status", FileSyncStatus.NEED_TO_UPLOAD.value)
        // sync_status 1 is set alongside the upload status, matching what setAllFilesNeedToUpload
        // writes.
        values.put("sync_status", 1)
        val db = dbHelper.writableDatabase
        val updateCount = db.update("logbook_files", values, "_id=?", fileId.toSqlArgs())
        if (updateCount == 1) {
            logv("Updated LogbookFile $fileId fileSyncStatus: needToUpload")
        } else {
            Log.w("Could not find LogbookFile $fileId")
        }
    }

    private fun setNeedToDelete(fileId: Long) {
        val values = ContentValues()
        // Unlike setNeedToUpload, only file_sync_status is changed here.
        values.put("file_sync_status", FileSyncStatus.NEED_TO_DELETE.value)
        val db = dbHelper.writableDatabase
        val updateCount = db.update("logbook_files", values, "_id=?", fileId.toSqlArgs())
        if (updateCount == 1) {
            logv("Updated LogbookFile $fileId fileSyncStatus: needToDelete")
        } else {
            Log.w("Could not find LogbookFile $fileId")
        }
    }

    fun hasFilesToSync(vararg statuses: FileSyncStatus = arrayOf(
        FileSyncStatus.NEED_TO_UPLOAD,
        FileSyncStatus.NEED_TO_DOWNLOAD,
        FileSyncStatus.NEED_TO_DELETE
    )): Boolean {
        // One placeholder per status; with the three defaults the clause becomes "file_sync_status
        // IN (?,?,?)" with each status's numeric value as an argument.
        val questionMarks = statuses.joinToString(",") { "?" }
        val args: Array<String> = statuses.map { it.value.toString() }.toTypedArray()
        return dbHelper.count(
            "logbook_files",
            "file_sync_status IN ($questionMarks)",
            args) > 0
    }

    fun findFilesToSync(status: FileSyncStatus): List<LogbookFile> {
        // Ordering by last_error_at first puts files with no recorded error (0) ahead of failed
        // ones, then older modifications first.
        return findLogbookFiles("file_sync_status=?",
                arrayOf(status.value.toString()),
                "last_error_at,modified_at")
    }

    private fun findLogbookFiles(selection: String?, selectionArgs: Array<String>?, order: String): List<LogbookFile> {
        val db = dbHelper.readableDatabase
        val cursor = db.query("logbook_files",
            LogbookFile.Columns.ALL, selection, selectionArgs, null, null, order)
        // listFromAndClose consumes and closes the cursor, so it is not used afterwards.
        return LogbookFile.listFromAndClose(cursor)
    }

    fun updateFileAfterUpload(fileId: Long) {
        val values = ContentValues()
        values.put("file_sync_status", FileSyncStatus.SYNCED.value)
        // Clearing no_sync and resetting last_error_at to 0 removes the file from
        // hasFilesWithErrors.
        values.put("no_sync", false)
        values.put("last_error", null as String?)
        values.put("last_error_at", 0)
        val db = dbHelper.writableDatabase
        val updateCount = db.update("logbook_files", values, "_id=?", fileId.toSqlArgs())
        if (updateCount == 1) {
            logv("Updated LogbookFile $fileId fileSyncStatus after upload")
        } else {
            Log.w("Could not find LogbookFile $fileId")
        }
        // A sync is requested even when no row matched.
        SyncService.requestSync(context)
    }

    fun updateFileAfterDownload(fileId: Long) {
        val values = ContentValues()
        values.put("file_sync_status", FileSyncStatus.SYNCED.value)
        // Unlike the upload path, no_sync is left as it is and no sync is requested.
        values.put("last_error", null as String?)
        values.put("last_error_at", 0)
        val db = dbHelper.writableDatabase
        val updateCount = db.update("logbook_files", values, "_id=?", fileId.toSqlArgs())
        if (updateCount == 1) {
            logv("Updated LogbookFile $fileId fileSyncStatus after download")
        } else {
            Log.w("Could not find LogbookFile $fileId")
        }
    }

    fun hasFilesWithErrors(): Boolean {
        return dbHelper.count("logbook_files", "last_error_at != 0", null) > 0
    }

    /**
     * Only the error fields change; file_sync_status stays, so the file is still returned by
     * findFilesToSync but sorts after error-free files.
     */
    fun updateFileAfterError(fileId: Long, errorMsg: String, errorAt: Long = System.currentTimeMillis()) {
        val values = ContentValues()
        values.put("last_error", errorMsg)
        values.put("last_error_at", errorAt)
        val db = dbHelper.writableDatabase
        val updateCount = db.update("logbook_files", values, "_id=?", fileId.toSqlArgs())
        if (updateCount == 1) {
            logv("Updated LogbookFile $fileId after error")
        } else {
            Log.w("Could not find LogbookFile $fileId")
        }
    }

    /**
     * Marks all synced files as needing to be uploaded again.
     */
    fun setAllFilesNeedToUpload() {
        val values = ContentValues()
        values.put("file_sync_status", FileSyncStatus.NEED_TO_UPLOAD.value)
        values.put("sync_status", 1)
        values.put("no_sync", true)
        val db = dbHelper.writableDatabase
        // Only SYNCED rows match; pending or draft rows keep their status.
        val count = db.update("logbook_files", values, "file_sync_status=?",
            arrayOf(FileSyncStatus.SYNCED.value.toString()))
        logv("Updated fileSyncStatus = needToUpload on $count LogbookFile")
    }

    /**
     * Runs the clean-up at most once every [autoCleanUpDraftFilesInterval] (1 week).
     */
    fun maybeCleanUpDraftFiles() {
        val settings = Settings(context)
        val now = System.currentTimeMillis()
        // The timestamp is saved only after the clean-up returns, so a clean-up that throws is
        // retried on the next call.
        if (now - settings.lastCleanUpDraftFilesAt > autoCleanUpDraftFilesInterval) {
            cleanUpDraftFiles()
            settings.lastCleanUpDraftFilesAt = now
        }
    }

    /**
     * Gets rid of unnecessary local and LogbookFiles:
     *
     * * Deletes local files with no corresponding LogbookFile
     * * Deletes LogbookFiles (and corresponding local file) with file_sync_status = .none and modified_at older than 48
     *   hours
     */
    fun cleanUpDraftFiles() {
        val modifiedTimeBefore = System.currentTimeMillis() - unusedDraftFileAge
        logv("Looking for unused draft files (fileSyncStatus = .none and modified before "
                + TimeUtil.formatTimeDebug(modifiedTimeBefore) + ")")
        val allFiles = findLogbookFiles(null, null, "modified_at")
        // For example, with now = 1,000,000,000,000 the cutoff is 999,827,200,000, and a NONE row
        // modified at 999,800,000,000 is deleted.
        val unusedFiles = allFiles.filter { it.fileSyncStatus == FileSyncStatus.NONE && it.modified_at < modifiedTimeBefore }
        unusedFiles.forEach { deleteFile(it.id) }

        // IDs are collected before the deletions above, so local files of just-deleted drafts are
        // not visited again; deleteFile has already removed them.
        val allFileIds = allFiles.map { it.id }
        // list() returns null when the directory cannot be read, which ends the clean-up.
        val localFiles = filesDirectory.list() ?: return
        localFiles.forEach {
            // A name that is not a number gives null, and null != false is true, so it is deleted.
            // A numeric name is deleted only when its ID has no row; for example "abc" is deleted,
            // and "42" is kept only if row 42 exists.
            if (it.toLongOrNull()?.let { fileId -> !allFileIds.contains(fileId) } != false) {
                deleteLocalFile(File(filesDirectory, it))
            }
        }
    }

    fun debugHtml(): String {
        // language=html
        val stylesHead = """<style>table, th, td { border: 1px solid black; border-collapse: collapse; } th, td { padding: 5px; }th { text-align: left; }</style>"""
        // The page is built by repeated string concatenation.
        var html = stylesHead
        val allLogbookFiles = allFiles()
        html += "<h3>LogbookFiles (${allLogbookFiles.size})</h3>"
        // language=html
        html += """<table><tr><th>id</th><th>file_sync_status</th><th>sync_status</th><th>no_sync</th>""" +
                """<th>category</th><th>entity</th><th>content_type</th><th>size</th><th>created_at</th>""" +
                """<th>modified_at</th><th>last_error</th><th>last_error_at</th></tr>"""
        allLogbookFiles.forEach { logbookFile ->
            html += "<tr>"
            html += "<td>${logbookFile.id}</td>"
            html += "<td>${logbookFile.fileSyncStatus.name}</td>"
            html += "<td>${LogbookEntity.getSyncStatusName(logbookFile.sync_status)}</td>"
            // no_sync is read with a separate query for each row.
            html += "<td>${isNoSync(logbookFile.id)}</td>"
            html += "<td>${logbookFile.category ?: ""}</td>"
            html += "<td>${logbookFile.entity ?: ""}</td>"
            html += "<td>${logbookFile.contentType ?: ""}</td>"
            html += "<td>${logbookFile.size}</td>"
            html += "<td>${logbookFile.created_at}</td>"
            html += "<td>${logbookFile.modified_at}</td>"
            html += "<td>${logbookFile.lastError ?: ""}</td>"
            html += "<td>${logbookFile.lastErrorAt}</td>"
            html += "</tr>"
        }
        html += "</table>"
        // The directory is listed twice, once for the count and once for the sorted names.
        html += "<h3>Local files (${filesDirectory.list()?.size ?: 0})</h3>"
        html += "<ul>"
        filesDirectory.list()?.sorted()?.forEach {
            html += "<li>$it</li>"
        }
        html += "</ul>"
        return html
    }

    private fun isNoSync(fileId: Long): Boolean {
        val db = dbHelper.readableDatabase
        // The query is limited to one row; a missing row or any no_sync value other than 1 yields
        // false.
        db.query("logbook_files", arrayOf("no_sync"),
            "_id=?", fileId.toSqlArgs(), null, null, null, "1").use { cursor ->
                return cursor.moveToFirst() && cursor.getInt(0) == 1
        }
    }

    companion object {
        /**
         * Shared instance, created lazily inside the synchronized getInstance.
         */
        private var instance: LogbookFiles? = null

        private fun Long.toSqlArgs(): Array<String> {
            return arrayOf(toString())
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): LogbookFiles {
            if (instance == null) {
                // The application context is stored rather than the caller's context, since the
                // instance outlives any single caller.
                instance = LogbookFiles(context.applicationContext, LogbookDbHelper.getInstance(context))
            }
            return instance!!
        }

        /**
         * The message is discarded, so none of the logv calls in this class produce output.
         */
        private fun logv(msg: String) {}
    }
}
