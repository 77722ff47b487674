/*
 * Uploads one stored logbook file to Firebase Storage as a suspending call, turning the upload
 * task's success and failure listeners into a cancellable coroutine. It looks up the file record,
 * builds metadata, and starts putFile. On success it updates the record and schedules a sync
 * before resuming with true. Failures resume with a FileSyncException, and cancelling the
 * coroutine cancels the upload.
 */
package com.obbevio.logbook.sync

import android.net.Uri
import com.google.firebase.storage.ktx.storageMetadata
import com.obbevio.logbook.Log
import com.obbevio.logbook.files.LogbookFile
import com.obbevio.logbook.util.Util
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FileUploadOperation(
    syncContext: SyncOperationContext,
    fileId: Long
) : FileSyncOperation(syncContext, fileId) {

    override suspend fun run(): Boolean = suspendCancellableCoroutine { continuation ->
        logv("Uploading file $fileId...")

        // A missing record resumes with false instead of throwing, and the return leaves the block
        // before any upload starts.
        val file = filesMgr.findFile(fileId) ?: run {
            Log.e("Could not find LogbookFile: $fileId")
            continuation.resume(false)
            return@suspendCancellableCoroutine
        }

        val storageRef = storage.getReference(remotePath)
        val localFile = Uri.fromFile(filesMgr.fileForId(fileId))
        val metadata = storageMetadata {
            contentType = file.contentType
            // Null category or entity are stored as "unknown" and "none", so both custom keys are
            // always present.
            setCustomMetadata("category", file.category ?: "unknown")
            setCustomMetadata("entity", file.entity ?: "none")
        }

        // Captured before putFile so the success log shows how long the upload took.
        val startTime = System.nanoTime()
        val uploadTask = storageRef.putFile(localFile, metadata).apply {
            addOnSuccessListener {
                Log.i("Uploaded file $fileId (${Util.formatElapsedMillisSince(startTime)})")
                // If the record update or the sync request throws, the coroutine fails even though
                // the bytes already reached storage.
                try {
                    filesMgr.updateFileAfterUpload(fileId)
                    // Request a sync so the uploaded file's updated record is synced.
                    val requestId = SyncService.autoSync(context)
                    logv("autoSync scheduled by file upload, requestId = $requestId")
                    continuation.resume(true)
                } catch (e: Exception) {
                    continuation.resumeWithException(
                        FileSyncException(
                            file,
                            "Could not update LogbookFile $fileId after upload: ${e.message}",
                            e
                        )
                    )
                }
            }
            addOnFailureListener {
                continuation.resumeWithException(
                    FileSyncException(
                        file,
                        "Could not upload file $fileId " + "${file.category ?: ""} ${file.entity ?: ""}: ${it.message}",
                        it
                    )
                )
            }
        }

        continuation.invokeOnCancellation {
            // cancel() returns false if the task has already finished, so the message is only
            // logged for a task that was actually cancelled.
            if (uploadTask.cancel())
                logv("Canceling upload $fileId")
        }
    }
}
