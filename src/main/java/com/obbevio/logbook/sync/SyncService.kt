package com.obbevio.logbook.sync

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.obbevio.logbook.billing.LogbookPurchaseDb
import com.obbevio.logbook.billing.PurchasesDebug
import com.obbevio.logbook.util.DebugSettings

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
     * signed-in user, sync on in the debug settings, and purchases that allow it (the free trial
     * or a subscription).
     */
    @JvmStatic
    fun autoSync(context: Context): Int {
        val debugSettings = DebugSettings.getInstance(context)
        val purchases = debugSettings.purchasesScenario?.let { PurchasesDebug().apply { scenario = it } }
                ?: LogbookPurchaseDb.getInstance(context)
        if (FirebaseAuth.getInstance().currentUser == null || !debugSettings.isSyncEnabled
                || !purchases.isSyncEnabled) {
            return -1
        }
        return SyncWorker.sync(context)
    }
}
