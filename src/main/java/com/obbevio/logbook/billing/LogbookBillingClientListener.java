/*
 * Carries billing client status changes inside the app process through LocalBroadcastManager. The
 * client calls broadcastStatusChanged with the status name, and each subclass instance registered
 * by start receives it in onReceive, turns the name back into the enum and calls
 * onBillingClientStatusChanged; stop unregisters it.
 */
package com.obbevio.logbook.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class LogbookBillingClientListener extends BroadcastReceiver {
    private static final String PREFIX = "com.obbevio.logbook.";
    private static final String BROADCAST_STATUS_CHANGED = PREFIX + "STATUS_CHANGED";
    private static final String EXTRA_STATUS = "status";

    private static final boolean LOGV = false;

    private final Context mContext;

    /**
     * The same context is used for registering and unregistering, so start and stop act on the
     * same LocalBroadcastManager.
     */
    public LogbookBillingClientListener(Context context) {
        mContext = context;
    }

    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_STATUS_CHANGED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, filter);
    }

    public void stop() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BROADCAST_STATUS_CHANGED.equals(intent.getAction())) {
            LogbookBillingClient.Status status =
                    LogbookBillingClient.Status.valueOf(intent.getStringExtra(EXTRA_STATUS));
            onBillingClientStatusChanged(status);
        }
    }

    public abstract void onBillingClientStatusChanged(LogbookBillingClient.Status status);

    /**
     * Package-private, so only billing classes can send status broadcasts.
     */
    static void broadcastStatusChanged(Context context, LogbookBillingClient.Status status) {
        Intent intent = new Intent();
        intent.setAction(BROADCAST_STATUS_CHANGED);
        intent.putExtra(EXTRA_STATUS, status.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
