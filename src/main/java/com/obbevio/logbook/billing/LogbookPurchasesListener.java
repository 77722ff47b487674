/*
 * Receiver whose callbacks are empty, so a subclass overrides onPurchasesChanged or
 * onFreeTrialChanged. start registers for the purchased and free-trial actions on
 * LocalBroadcastManager, and stop unregisters, so the two calls belong in pairs. The static
 * broadcast methods, which LogbookPurchaseDb calls after successful writes, send those same
 * actions, adding the SKU as an extra when a single product changed.
 */
package com.obbevio.logbook.billing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for BroadcastReceiver messages indicating to client that there have been updates
 * to the existing non-ephemeral purchases or subscriptions.
 */
public class LogbookPurchasesListener extends BroadcastReceiver {

    /**
     * The activity's application context, used for both registering and unregistering.
     */
    private final Context mContext;

    public LogbookPurchasesListener(Activity activity) {
        mContext = activity.getApplicationContext();
        mTag = activity.getClass().getSimpleName();
    }

    public void start() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_PURCHASED);
        filter.addAction(BROADCAST_FREE_TRIAL_CHANGED);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, filter);
    }

    public void stop() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // A purchase broadcast without the SKU extra, as broadcastPurchasesChanged sends after a
        // reset, yields an empty list; with the extra, the SKU is rebuilt into a product through
        // the constructor's SKUS_ALL check.
        final String sku = intent.getStringExtra(EXTRA_SKU);
        if (BROADCAST_PURCHASED.equals(action)) {
            final List<LogbookProduct> purchases = new ArrayList<>();
            if (sku != null) {
                purchases.add(new LogbookProduct(sku));
            }
            onPurchasesChanged(purchases);
        } else if (BROADCAST_FREE_TRIAL_CHANGED.equals(action)) {
            onFreeTrialChanged();
        }
    }

    /**
     * Callback for broadcast indicating changes to purchases or subscriptions.
     * @param purchases list of new purchases made, or empty if unknown
     */
    public void onPurchasesChanged(List<LogbookProduct> purchases) {}

    /**
     * Callback for broadcast indicating changes to the free trial stored in the purchases database.
     */
    public void onFreeTrialChanged() {}

    static void broadcastPurchaseChanged(Context context, LogbookProduct product) {
        final Intent intent = new Intent();
        intent.setAction(BROADCAST_PURCHASED);
        intent.putExtra(EXTRA_SKU, product.sku);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shares the PURCHASED action with broadcastPurchaseChanged; only the missing SKU extra marks
     * a whole-database change.
     */
    static void broadcastPurchasesChanged(Context context) {
        final Intent intent = new Intent();
        intent.setAction(BROADCAST_PURCHASED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void broadcastFreeTrialChanged(Context context) {
        // Passing the action to the Intent constructor has the same effect as setAction in the two
        // methods above.
        final Intent intent = new Intent(BROADCAST_FREE_TRIAL_CHANGED);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private final String mTag;
    private static final boolean LOGV = false;
    private static final String PREFIX = "com.obbevio.logbook.";
    private static final String BROADCAST_PURCHASED = PREFIX + "PURCHASED";
    private static final String BROADCAST_FREE_TRIAL_CHANGED = PREFIX + "FREE_TRIAL_CHANGED";
    private static final String EXTRA_SKU = "sku";

}
