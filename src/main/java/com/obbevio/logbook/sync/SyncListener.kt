/*
 * Carries sync progress from SyncWorker to listeners over LocalBroadcastManager, so the broadcasts
 * stay inside the app process. The static broadcast functions build an Intent for one action with
 * the request id and any extras. onReceive unpacks that Intent into the matching open callback. A
 * listener hears broadcasts only between its start and stop calls.
 */
package com.obbevio.logbook.sync

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Follows the sync broadcasts that SyncWorker sends for each request id. Subclasses override only
 * the callbacks they need; call start to register and stop to unregister.
 */
open class SyncListener : BroadcastReceiver() {

    companion object {
        private const val PREFIX = "com.obbevio.logbook."
        private const val BROADCAST_SYNC_STARTED = PREFIX + "syncStarted"
        private const val BROADCAST_SYNCED = PREFIX + "synced"
        private const val BROADCAST_CHECKED_SERVER = PREFIX + "checkedServer"
        private const val BROADCAST_SYNC_ERROR = PREFIX + "syncError"
        private const val BROADCAST_SYNC_FINISHED = PREFIX + "syncFinished"
        private const val EXTRA_REQUEST_ID = "requestId"
        private const val EXTRA_HAS_NEW_DATA = "hasNewData"
        private const val EXTRA_NEW_FLIGHTS = "newFlights"
        private const val EXTRA_ERROR_TYPE = "errorType"
        private const val EXTRA_ERROR = "error"

        /** Error types: generic, offline, connection failure, app update needed, auth expired. */
        const val ERROR_GENERIC = 0
        const val ERROR_OFFLINE = 1
        const val ERROR_CONNECTION_FAILURE = 2
        const val ERROR_UPDATE_APP = 3
        const val ERROR_USER_AUTH_TOKEN_EXPIRED = 4

        /**
         * Every broadcast carries the request id; the extras lambda runs on the intent before
         * sending, adding the values specific to that action.
         */
        private fun send(ctx: Context, action: String, requestId: Int, extras: Intent.() -> Unit = {}) {
            val i = Intent(action).putExtra(EXTRA_REQUEST_ID, requestId)
            i.extras()
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(i)
        }

        @JvmStatic
        fun broadcastSyncStarted(ctx: Context, requestId: Int) = send(ctx, BROADCAST_SYNC_STARTED, requestId)

        @JvmStatic
        fun broadcastSynced(ctx: Context, requestId: Int) = send(ctx, BROADCAST_SYNCED, requestId)

        /**
         * newFlights travels with hasNewData, and onReceive reads them back as false and 0 when
         * they are absent.
         */
        @JvmStatic
        fun broadcastCheckedServer(ctx: Context, requestId: Int, hasNewData: Boolean, newFlights: Int) =
            send(ctx, BROADCAST_CHECKED_SERVER, requestId) {
                putExtra(EXTRA_HAS_NEW_DATA, hasNewData)
                putExtra(EXTRA_NEW_FLIGHTS, newFlights)
            }

        @JvmStatic
        fun broadcastSyncError(ctx: Context, requestId: Int, errorType: Int, error: String?) =
            send(ctx, BROADCAST_SYNC_ERROR, requestId) {
                putExtra(EXTRA_ERROR_TYPE, errorType)
                putExtra(EXTRA_ERROR, error)
            }

        @JvmStatic
        fun broadcastSyncFinished(ctx: Context, requestId: Int) = send(ctx, BROADCAST_SYNC_FINISHED, requestId)
    }

    fun start(ctx: Context) {
        // The filter lists all five actions, so each kind of broadcast sent above reaches
        // onReceive.
        val filter = IntentFilter()
        filter.addAction(BROADCAST_SYNC_STARTED)
        filter.addAction(BROADCAST_SYNCED)
        filter.addAction(BROADCAST_CHECKED_SERVER)
        filter.addAction(BROADCAST_SYNC_ERROR)
        filter.addAction(BROADCAST_SYNC_FINISHED)
        LocalBroadcastManager.getInstance(ctx).registerReceiver(this, filter)
    }

    /**
     * Unregisters from the same LocalBroadcastManager that start registered with, so no callbacks
     * arrive after this.
     */
    fun stop(ctx: Context) {
        LocalBroadcastManager.getInstance(ctx).unregisterReceiver(this)
    }

    override fun onReceive(ctx: Context?, intent: Intent?) {
        // An intent with no action is ignored, and a missing request id arrives as -1.
        val action = intent?.action ?: return
        val requestId = intent.getIntExtra(EXTRA_REQUEST_ID, -1)
        // Actions other than these five fall through without a callback.
        when (action) {
            BROADCAST_SYNC_STARTED -> onSyncStarted(requestId)
            BROADCAST_SYNCED -> onSynced(requestId)
            BROADCAST_CHECKED_SERVER -> onCheckedServer(requestId,
                intent.getBooleanExtra(EXTRA_HAS_NEW_DATA, false), intent.getIntExtra(EXTRA_NEW_FLIGHTS, 0))
            BROADCAST_SYNC_ERROR -> onSyncError(requestId,
                intent.getIntExtra(EXTRA_ERROR_TYPE, ERROR_GENERIC), intent.getStringExtra(EXTRA_ERROR))
            BROADCAST_SYNC_FINISHED -> onSyncFinished(requestId)
        }
    }

    /**
     * Every callback is empty by default, so a subclass receives and drops any broadcast it does
     * not override.
     */
    open fun onSyncStarted(requestId: Int) { }

    open fun onSynced(requestId: Int) { }

    open fun onCheckedServer(requestId: Int, hasNewData: Boolean, newFlights: Int) { }

    open fun onSyncError(requestId: Int, errorType: Int, error: String?) { }

    open fun onSyncFinished(requestId: Int) { }
}
