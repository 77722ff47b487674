package com.obbevio.logbook.sync

import android.content.Context

/**
 * Starts syncs of the logbook with the server after local changes.
 */
object SyncService {
    /** Requests a sync of the local changes. */
    @JvmStatic
    fun requestSync(context: Context) {
        autoSync(context)
    }

    /**
     * Starts a sync if one can run now; its request id, or -1 when none starts. A sync needs a
     * signed-in user, and until the sync issue brings sign-in into the build no one is signed in.
     */
    @JvmStatic
    fun autoSync(context: Context): Int {
        return -1
    }
}
