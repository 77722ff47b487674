package com.obbevio.logbook.sync

import com.google.firebase.storage.StorageException
import com.obbevio.logbook.Log
import com.obbevio.logbook.util.Util
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Operation to delete a remote file.
 */
internal class FileDeleteOperation(
    syncContext: SyncOperationContext,
    fileId: Long
) : FileSyncOperation(syncContext, fileId) {

    /**
     * Resolves false only when the file record is missing; remote errors resume with an exception
     * instead.
     */
    public override suspend fun run() : Boolean = suspendCancellableCoroutine { cont ->
        logv("Deleting remote file $fileId...")

        val logbookFile = filesMgr.findFile(fileId)
        if (logbookFile == null) {
            Log.e("Could not find LogbookFile: $fileId")
            cont.resume(false)
            return@suspendCancellableCoroutine
        }

        val photoRef = storage.getReference(remotePath)

        // A failure in the local cleanup is surfaced as an exception even though the remote copy is
        // already gone.
        fun deleteLocalFileAndResume() = try {
            deleteLocalFile()
            cont.resume(true)
        } catch (e: Exception) {
            cont.resumeWithException(e)
        }

        val startTime = System.nanoTime()
        // The success and failure listeners each resume the continuation exactly once, so only one
        // of them may fire per task.
        photoRef.delete().apply {
            addOnSuccessListener {
                Log.i("Deleted remote $fileId (${Util.formatElapsedMillisSince(startTime)})")
                deleteLocalFileAndResume()
            }
            addOnFailureListener { ex ->
                val msg = "Could not delete remote file $fileId: ${ex.message}"
                val e = FileSyncException(logbookFile, msg, ex)
                //  Firebase Storage may return ERROR_OBJECT_NOT_FOUND if the
                //  remote file has been deleted. Continue with the local file
                //  delete if this error occurs.
                if ((ex as StorageException).errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                    // Not found is treated as success, so a repeated delete still removes the
                    // local record.
                    deleteLocalFileAndResume()
                } else {
                    cont.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Delete the local file after the remote file has been deleted.
     * @throws Exception Thrown if the file could not be deleted
     */
    private fun deleteLocalFile() {
        //  delete the local file
        try {
            filesMgr.deleteFile(fileId)
            // Deleting the record changes local state, so a new sync is scheduled to propagate it.
            val requestId = SyncService.autoSync(context)
            logv("autoSync scheduled by file deletion, requestId = $requestId")
        } catch (e: Exception) {
            Log.e("Could not delete LogbookFile $fileId after delete", e)
            throw e
        }
    }

}
