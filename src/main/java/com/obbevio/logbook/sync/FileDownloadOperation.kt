/*
 * Downloads one file's content from remote storage to its local path and reports the result as a
 * suspended Boolean. run looks up the LogbookFile, starts a storage download into the path from
 * fileForId, and resumes the coroutine from the task's callbacks. A missing record yields false. A
 * successful download updates the record and yields true. A failed download or update resumes with
 * a FileSyncException.
 */
package com.obbevio.logbook.sync

import com.obbevio.logbook.Log
import com.obbevio.logbook.util.Util
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Operation to download a remote file.
 */
internal class FileDownloadOperation(
    syncContext: SyncOperationContext,
    fileId: Long
) : FileSyncOperation(syncContext, fileId) {

    public override suspend fun run() : Boolean = suspendCancellableCoroutine { cont ->
        logv("Downloading file $fileId...")

        val logbookFile = filesMgr.findFile(fileId)
        if (logbookFile == null) {
            Log.e("Could not find LogbookFile: $fileId")
            cont.resume(false)
            return@suspendCancellableCoroutine
        }

        val photoRef = storage.getReference(remotePath)
        val localFile = filesMgr.fileForId(fileId)

        val startTime = System.nanoTime()
        val task = photoRef.getFile(localFile)
        task.apply {
            addOnSuccessListener {
                Log.i("Downloaded file $fileId (${Util.formatElapsedMillisSince(startTime)})")
                try {
                    // The coroutine resumes with true only after the record update, so a failed
                    // update is reported instead of counting as a successful download.
                    filesMgr.updateFileAfterDownload(fileId)
                    cont.resume(true)
                } catch (e: Exception) {
                    val msg = "Could not update LogbookFile $fileId after download: ${e.message}"
                    val fe = FileSyncException(logbookFile, msg, e)
                    cont.resumeWithException(fe)
                }
            }
            addOnFailureListener { ex ->
                val msg = "Could not download file $fileId: ${ex.message}"
                val e = FileSyncException(logbookFile, msg, ex)
                cont.resumeWithException(e)
            }
        }
        // Cancelling the coroutine cancels the storage task; the message is logged only if the
        // task accepted the cancel.
        cont.invokeOnCancellation {
            if (task.cancel()) {
                logv("Canceling download $fileId")
            }
        }
    }

}
