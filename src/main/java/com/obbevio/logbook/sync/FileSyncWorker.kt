/*
 * Runs one file sync pass for the signed-in user. It builds a list of upload, download and
 * remote-delete operations from the local file records, then runs them one or two at a time under
 * a semaphore. A download is skipped when its local file already exists, and that file's record is
 * updated instead. A progress broadcast goes out as each operation starts. A failure that is not a
 * cancellation calls FileSync.cancel, broadcasts the error and reports it to Crashlytics. The
 * result is failure only when no user is signed in, and success otherwise, even if operations
 * failed.
 */
package com.obbevio.logbook.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.storage.FirebaseStorage
import com.obbevio.logbook.Log
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.sync.FileSyncStatus.NEED_TO_DELETE
import com.obbevio.logbook.sync.FileSyncStatus.NEED_TO_DOWNLOAD
import com.obbevio.logbook.sync.FileSyncStatus.NEED_TO_UPLOAD
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class FileSyncWorker(ctx: Context, params: WorkerParameters) :
        CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result {
        // Everything runs on the IO dispatcher. The early return@withContext exits the lambda, so
        // its failure becomes the result of doWork.
        return withContext(Dispatchers.IO) {
            logv("FileSyncWorker.doWork: $id")

            // Progress is reset to 0 before any work, so observers don't see a value left over
            // from an earlier run.
            setProgress(workDataOf("progress" to 0))

            // Get the signed-in user
            val user = FirebaseAuth.getInstance().currentUser
            if (user == null) {
                Log.w("User not signed in; can't upload files")
                return@withContext Result.failure()
            }

            // Configure the Firebase Storage client
            val storage = FirebaseStorage.getInstance().apply {
                // These limits are in milliseconds: 30 seconds for transfers and 10 seconds for
                // other operations. They are set on the default shared instance, so other code
                // using it in the process is affected too.
                maxDownloadRetryTimeMillis = 30000
                maxUploadRetryTimeMillis = 30000
                maxOperationRetryTimeMillis = 10000
            }

            val filesMgr = LogbookFiles.getInstance(applicationContext)
            val ctx = SyncOperationContext(applicationContext, user, storage, filesMgr)

            // Construct the set of operations to be performed
            val operations = mutableListOf<FileSyncOperation>()

            // Upload files to remote storage
            val toUpload = filesMgr.findFilesToSync(NEED_TO_UPLOAD)
            logv("${toUpload.size} files to upload")
            operations.addAll(toUpload.map { FileUploadOperation(ctx, it.id) })

            // Download files from remote storage
            val toDownload = filesMgr.findFilesToSync(NEED_TO_DOWNLOAD)
            logv("${toDownload.size} files to download")

            // Download is skipped for files that have already been downloaded by a previous sync attempt
            val notDownloaded = toDownload.filter { !fileAlreadyDownloaded(filesMgr, it.id) }
            operations.addAll(notDownloaded.map { FileDownloadOperation(ctx, it.id) })

            // Delete files from remote storage
            val toDelete = filesMgr.findFilesToSync(NEED_TO_DELETE)
            logv("${toDelete.size} remote files to delete")
            operations.addAll(toDelete.map { FileDeleteOperation(ctx, it.id) })

            // Perform each operation, limiting the maximum number of concurrent operations
            val filesSyncedCount = AtomicInteger(0)
            notifyFileSyncStarted(applicationContext)

            // If any file has a recorded error, operations run strictly one at a time.
            val maxConcurrentOperationCount = if (filesMgr.hasFilesWithErrors()) 1 else 2
            logv("maxConcurrentOperationCount = $maxConcurrentOperationCount")

            // coroutineScope waits for every launched child, so progress 100 and the finished
            // broadcast happen only after all operations end.
            coroutineScope {
                val semaphore = Semaphore(maxConcurrentOperationCount)
                operations.forEach { op ->
                    launch {
                        semaphore.acquire()
                        try {
                            // The counter goes up when an operation starts, not when it finishes.
                            // With 5 operations, the first broadcast is 1/5, and 5/5 is sent while
                            // the last one may still be running.
                            notifyFileSyncProgress(applicationContext, filesSyncedCount.incrementAndGet(), operations.size)
                            op.run()
                        } catch (ex: Exception) {
                            handleFileSyncError(applicationContext, ex)
                        } finally {
                            // Releasing in finally frees the slot even when the operation throws.
                            semaphore.release()
                        }
                    }
                }
            }

            // The sync is finished
            setProgress(workDataOf("progress" to 100))
            notifyFileSyncFinished(applicationContext)
            Result.success()
        }
    }

    /**
     * Returns true when the local file exists, even if updating the record fails. That failure is
     * only logged, and the download is still skipped.
     */
    private fun fileAlreadyDownloaded(filesMgr: LogbookFiles, fileId: Long): Boolean {
        if (filesMgr.fileForId(fileId).exists()) {
            Log.i("File $fileId already downloaded (by a previous sync?)")
            try {
                filesMgr.updateFileAfterDownload(fileId)
            } catch (ex: Exception) {
                Log.e("Could not update LogbookFile $fileId", ex)
            }
            return true
        }
        return false
    }

    fun handleFileSyncError(ctx: Context, ex: Exception) {
        // A cancellation, either thrown directly or wrapped as the cause, gets no notification,
        // log or report.
        if (ex !is CancellationException && ex.cause !is CancellationException) {
            // Stop, notify, log
            FileSync.cancel(ctx)
            notifyFileSyncError(ctx, ex)

            val crashlytics = FirebaseCrashlytics.getInstance()
            if (ex is FileSyncException) {
                // The keys are set before recordException so the report carries them. Null fields
                // are sent as empty strings.
                val customKeys = CustomKeysAndValues.Builder()
                    .putString("fileId", ex.logbookFile.id.toString())
                    .putString("size", ex.logbookFile.size.toString())
                    .putString("contentType",
                        ex.logbookFile.contentType ?: "")
                    .putString("category",
                        ex.logbookFile.category ?: "")
                    .putString("entity",
                        ex.logbookFile.entity ?: "")
                    .build()
                crashlytics.setCustomKeys(customKeys)

                // Update LogbookFile record
                LogbookFiles.getInstance(ctx).updateFileAfterError(ex.logbookFile.id, ex.message ?: "")
            }
            Log.e("File sync error", ex)
            crashlytics.recordException(ex)
        }
    }

    private fun notifyFileSyncStarted(ctx: Context) {
        logv("FileSync started")
        FileSyncListener.broadcastFileSyncStarted(ctx)
    }

    /**
     * This can be called from several operation coroutines at the same time.
     */
    fun notifyFileSyncProgress(ctx: Context, synced: Int, total: Int) {
        logv("FileSync progress: $synced/$total")
        FileSyncListener.broadcastFileSyncProgress(ctx, synced, total)
    }

    private fun notifyFileSyncFinished(ctx: Context) {
        logv("FileSync finished")
        FileSyncListener.broadcastFileSyncFinished(ctx)
    }

    private fun notifyFileSyncError(ctx: Context, ex: Exception) {
        logv("FileSync error: $ex")
        FileSyncListener.broadcastFileSyncError(ctx, ex.message)
    }
}
