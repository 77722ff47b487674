/*
 * Carries file sync status inside the app process through LocalBroadcastManager. The companion's
 * static senders turn started, progress, finished and error events into intents with action
 * strings. An instance registers for all four actions and routes each one to an overridable hook
 * that does nothing by default. Subclasses override the hooks they need, call start to begin
 * receiving and stop to end it.
 */
package com.obbevio.logbook.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class FileSyncListener : BroadcastReceiver() {

    companion object {
        /**
         * The body is empty, so the message built in onReceive goes nowhere.
         */
        private fun logv(message: String) {
        }

        /**
         * Every action name is built from this prefix, and onReceive matches on the full strings.
         */
        private const val PREFIX = "com.obbevio.logbook."
        private const val BROADCAST_FILE_SYNC_STARTED = PREFIX + "fileSyncStarted"
        private const val BROADCAST_FILE_SYNC_PROGRESS = PREFIX + "fileSyncProgress"
        private const val BROADCAST_FILE_SYNC_FINISHED = PREFIX + "fileSyncFinished"
        private const val BROADCAST_FILE_SYNC_ERROR = PREFIX + "fileSyncError"
        /**
         * onReceive reads the extras under these same keys.
         */
        private const val EXTRA_PROGRESS_SYNCED = "synced"
        private const val EXTRA_PROGRESS_TOTAL = "total"
        private const val EXTRA_SYNC_ERROR = "error"

        fun broadcastFileSyncStarted(ctx: Context) {
            val mgr = LocalBroadcastManager.getInstance(ctx)
            mgr.sendBroadcast(Intent(BROADCAST_FILE_SYNC_STARTED))
        }

        /**
         * Both counts are sent unchanged, with no check that synced is at most total.
         */
        fun broadcastFileSyncProgress(ctx: Context, synced: Int, total: Int) {
            val mgr = LocalBroadcastManager.getInstance(ctx)
            val i = Intent(BROADCAST_FILE_SYNC_PROGRESS)
            i.putExtra(EXTRA_PROGRESS_SYNCED, synced)
            i.putExtra(EXTRA_PROGRESS_TOTAL, total)
            mgr.sendBroadcast(i)
        }

        fun broadcastFileSyncFinished(ctx: Context) {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent(BROADCAST_FILE_SYNC_FINISHED))
        }

        fun broadcastFileSyncError(ctx: Context, errorMsg: String?) {
            val i = Intent(BROADCAST_FILE_SYNC_ERROR)
            i.putExtra(EXTRA_SYNC_ERROR, errorMsg)
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(i)
        }
    }

    /**
     * Each instance that calls this should later call stop, or the manager keeps a reference to
     * the receiver.
     */
    fun start(ctx: Context) {
        val filter = IntentFilter()
        filter.addAction(BROADCAST_FILE_SYNC_STARTED)
        filter.addAction(BROADCAST_FILE_SYNC_PROGRESS)
        filter.addAction(BROADCAST_FILE_SYNC_FINISHED)
        filter.addAction(BROADCAST_FILE_SYNC_ERROR)
        val mgr = LocalBroadcastManager.getInstance(ctx)
        mgr.registerReceiver(this, filter)
    }

    fun stop(ctx: Context) {
        val mgr = LocalBroadcastManager.getInstance(ctx)
        mgr.unregisterReceiver(this)
    }

    override fun onReceive(ctx: Context?, intent: Intent?) {
        // Intents with no action are dropped, and an action not listed below matches no branch, so
        // no hook runs.
        if (intent == null) return
        val action = intent.action ?: return
        logv("FileSyncListener received broadcast: action=$action")
        when (action) {
            BROADCAST_FILE_SYNC_STARTED -> onFileSyncStarted()
            // A missing extra reads as 0, so a progress broadcast with no counts arrives as 0 of
            // 0.
            BROADCAST_FILE_SYNC_PROGRESS -> onFileSyncProgress(
                intent.getIntExtra(EXTRA_PROGRESS_SYNCED, 0),
                intent.getIntExtra(EXTRA_PROGRESS_TOTAL, 0)
            )
            BROADCAST_FILE_SYNC_FINISHED -> onFileSyncFinished()
            // The message is null when the sender passed null or left the extra out.
            BROADCAST_FILE_SYNC_ERROR -> onFileSyncError(intent.getStringExtra(EXTRA_SYNC_ERROR))
        }
    }

    /**
     * The four hooks are empty, so a subclass overrides only the events it handles.
     */
    open fun onFileSyncStarted() { }

    open fun onFileSyncProgress(synced: Int, total: Int) { }

    open fun onFileSyncFinished() { }

    open fun onFileSyncError(errorMsg: String?) { }

}
