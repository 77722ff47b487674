package com.obbevio.logbook.sync

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.obbevio.logbook.files.LogbookFiles
import com.obbevio.logbook.util.NetworkUtil
import kotlin.jvm.JvmStatic

internal fun logv(msg: String) {
}

private const val KEY_PROGRESS = "progress"
private const val UNIQUE_NAME = "fileSync"
private const val TAG = "fileSyncTag"

/**
 * Syncs file attachments with remote storage.
 * @see [FileSyncWorker]
 */
@Suppress("unused")
object FileSync {

    /**
     * Start a file sync.  This is a no-op if no files need to be synced.
     * @param ctx A Context used to access the local file database
     */
    @JvmStatic
    fun sync(ctx: Context) {
        logv("FileSync.sync")

        // Cheap local checks come first, so no work request is queued when there is nothing to do
        // or no network.
        if (!LogbookFiles.getInstance(ctx).hasFilesToSync()) {
            logv("No files to sync")
            return
        }

        if (!NetworkUtil.isConnected(ctx)) {
            logv("Cannot sync files: no internet connection")
            return
        }

        val wm = WorkManager.getInstance(ctx)
        val req = OneTimeWorkRequest.Builder(FileSyncWorker::class.java)
            .addTag(TAG)
            .build()
        // APPEND_OR_REPLACE chains a new sync after a running one instead of dropping it, and
        // starts fresh if the previous chain failed or was cancelled.
        wm.enqueueUniqueWork(
                UNIQUE_NAME,
                ExistingWorkPolicy.APPEND_OR_REPLACE,
                req)
    }

    /**
     * Whether a file sync is currently running.
     * @param ctx A Context used to access the local file database
     * @return `true` if sync is active
     */
    @JvmStatic
    fun isSyncing(ctx: Context) : Boolean {
        val wm = WorkManager.getInstance(ctx)
        // get() blocks on the WorkManager future, so this should not be called on the main thread.
        val workInfo = wm.getWorkInfosByTag(TAG).get()
        return workInfo.any {
            val doneState = it.state.isFinished
            // A worker reporting 100 percent progress counts as done even before its state turns
            // finished.
            val doneProgress = it.progress.getInt(KEY_PROGRESS, 0) == 100
            !doneState && !doneProgress
        }
    }

    /**
     * Cancel any sync that may currently be running.
     * @param ctx A Context used to access the local file database
     */
    @JvmStatic
    fun cancel(ctx: Context) {
        logv("Cancel FileSync")
        val wm = WorkManager.getInstance(ctx)
        wm.cancelAllWorkByTag(TAG)
    }

    /**
     * Set the `needsUpload` flag to `true` for every `LogbookFile`.
     * This effectively tells the sync service that all files need
     * to be uploaded to remote storage.
     *
     * @param ctx A Context for the local file database
     */
    @JvmStatic
    fun reset(ctx: Context) {
        logv("Reset FileSync")
        // Running work is cancelled first so an in-flight sync does not act on flags that are
        // about to be reset.
        cancel(ctx)

        val lbFiles = LogbookFiles.getInstance(ctx)
        lbFiles.setAllFilesNeedToUpload()
    }

}
