/*
 * Stores purchases, subscriptions and the free trial as JSON strings in one SharedPreferences
 * file, created once per process through getInstance, with an encrypted file tried first and a
 * plain fallback file second. Product records are keyed by SKU and the free trial by a fixed key.
 * Every save serializes first, skips the write when the stored string already matches, writes with
 * commit(), and broadcasts through LogbookPurchasesListener only after a successful write. Saving
 * a subscription for a different product removes the older subscription's record.
 */
package com.obbevio.logbook.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.LogbookAnalytics;

/**
 * On-device database of purchases and subscriptions, implemented with key-value pairs in shared
 * preferences.  These preferences are encrypted.  If for some reason encrypted shared preferences
 * aren't available, the database will fall back to unencrypted shared preferences.
 */
public class LogbookPurchaseDb implements LogbookPurchases {

    /**
     * Created lazily under the class lock in getInstance and then reused; later calls ignore their
     * context argument.
     */
    private static LogbookPurchaseDb sInstance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private static final String KEY_FREE_TRIAL = "freeTrial";

    public static synchronized LogbookPurchaseDb getInstance(Context context) {
        if (sInstance == null) {
            sInstance = create(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Any exception from key or file creation selects the fallback, and the two modes use
     * different file names, so records written in one mode are not read in the other.
     */
    private static LogbookPurchaseDb create(Context appContext) {
        try {
            final String prefsFileName = "logbook_purchases";
            final String masterKeyAlias =
                    MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
            final SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(
                    prefsFileName,
                    masterKeyAlias,
                    appContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            return new LogbookPurchaseDb(appContext, encryptedPrefs);
        } catch (Exception encryptedPrefsError) {
            // Encrypted shared preferences are unavailable, so fall back to regular ones.
            Log.w("Creating purchases database with regular shared prefs");
            final String prefsFileName = "logbook_purchases_fallback";
            final SharedPreferences regularPrefs =
                    appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            LogbookAnalytics.logEvent(appContext, new LogbookAnalytics.EncryptedSharedPrefsError());
            return new LogbookPurchaseDb(appContext, regularPrefs);
        }
    }

    private LogbookPurchaseDb(Context appContext, SharedPreferences prefs) {
        mContext = appContext;
        mPrefs = prefs;
    }

    // Read-write implementation of LogbookPurchases interface

    @Override
    public LogbookFreeTrial getFreeTrial() {
        // An absent key and a string for which fromJsonString returns null both end as
        // UNUSED_TRIAL, so callers never receive null.
        final String jsonString = mPrefs.getString(KEY_FREE_TRIAL, null);
        LogbookFreeTrial freeTrial = (jsonString == null)
                ? null
                : LogbookFreeTrial.fromJsonString(jsonString);
        return (freeTrial == null) ? LogbookFreeTrial.UNUSED_TRIAL : freeTrial;
    }

    public boolean saveFreeTrial(LogbookFreeTrial freeTrial) {
        final String json = freeTrial.toJsonString();
        if (json == null) {
            return false;
        } else if (TextUtils.equals(json, mPrefs.getString(KEY_FREE_TRIAL, null))) {
            // Don't write or flag the free trial as changed if the information hasn't changed.
            return true;
        }
        // commit() writes synchronously and reports success, so listeners hear of the change only
        // once it is stored; an unchanged value already returned true above without any broadcast.
        final boolean saved = mPrefs.edit().putString(KEY_FREE_TRIAL, json).commit();
        if (saved) {
            Log.i("Saved free trial: %.1f hrs left", freeTrial.getHoursRemaining());
            LogbookPurchasesListener.broadcastFreeTrialChanged(mContext);
        }
        return saved;
    }

    @Override
    public LogbookPurchase findPurchase(LogbookProduct product) {
        final String key = buildKey(product);
        final String json = mPrefs.getString(key, null);
        if (json == null) {
            return null;
        } else if (product.isSyncSub()) {
            final LogbookSubscription subscription = LogbookSubscription.fromJsonString(json);
            return (subscription == null) ? null : subscription.getPurchase();
        } else {
            return LogbookPurchase.fromJsonString(json);
        }
    }

    public boolean savePurchase(LogbookPurchase purchase) {
        final String json = purchase.toJsonString();
        if (json == null) {
            return false;
        }
        // Write purchase to shared prefs.  If there's an existing purchase corresponding
        // to this product, it will be replaced.
        final String key = buildKey(purchase.product);
        // Comparing serialized strings lets a repeated restore of the same purchase skip both the
        // write and the broadcast.
        if (TextUtils.equals(json, mPrefs.getString(key, null))) {
            // Purchase exists and hasn't changed.
            return true;
        }
        final boolean saved = mPrefs.edit().putString(key, json).commit();
        if (saved) {
            Log.i("Saved purchase: %s", purchase.product);
            LogbookPurchasesListener.broadcastPurchaseChanged(mContext, purchase.product);
        }
        return saved;
    }

    @Override
    public LogbookSubscription findSubscription() {
        // Look for a purchase corresponding to one of the various sync subscription products.
        for (LogbookProduct product : LogbookProduct.syncSubProducts()) {
            final String key = buildKey(product);
            final String json = mPrefs.getString(key, null);
            if (json != null) {
                return LogbookSubscription.fromJsonString(json);
            }
        }
        return null;
    }

    public boolean saveSubscription(LogbookSubscription subscription) {
        final String json = subscription.toJsonString();
        if (json == null) {
            // Subscription is somehow malformed.
            return false;
        }

        final LogbookSubscription existingSub = findSubscription();
        if (existingSub != null) {
            // Compared as serialized strings, so any field difference counts as a change even for
            // the same product.
            if (TextUtils.equals(json, existingSub.toJsonString())) {
                // Subscription hasn't changed.
                return true;
            }
            // Switching, for example, from the monthly to the yearly SKU removes the monthly key
            // first; a failed delete is only logged, and the new record is still written.
            if (!existingSub.product.equals(subscription.product)) {
                // Existing subscription is for a different product.  Delete it.
                if (!deletePurchase(existingSub.product)) {
                    Log.w("Could not delete existing subscription: %s", existingSub.product);
                }
            }
        }

        // Write subscription to shared prefs.
        final boolean saved = mPrefs.edit()
                .putString(buildKey(subscription.product), json)
                .commit();
        if (saved) {
            Log.i("Saved subscription: %s", subscription.product);
            LogbookPurchasesListener.broadcastPurchaseChanged(mContext, subscription.product);
        }
        return saved;
    }

    /**
     * Clears the database.
     */
    public boolean reset() {
        // clear() also drops the free trial, after which getFreeTrial returns UNUSED_TRIAL; the
        // broadcast carries no SKU, so listeners get an empty product list and no free-trial
        // callback.
        final boolean reset = mPrefs.edit().clear().commit();
        if (reset) {
            LogbookPurchasesListener.broadcastPurchasesChanged(mContext);
        }
        return reset;
    }

    /**
     * Delete a purchase or subscription from the database.
     */
    private boolean deletePurchase(LogbookProduct product) {
        // Returns false both when no record exists and when the commit fails, and sends no
        // broadcast of its own.
        final String key = buildKey(product);
        if (mPrefs.contains(key)) {
            final boolean deleted = mPrefs.edit().remove(key).commit();
            if (deleted) {
                Log.i("Deleted purchase: %s", product);
            }
            return deleted;
        }
        return false;
    }

    /**
     * The raw SKU is the key; no SKU in LogbookProduct's sets equals the free-trial key, so the
     * two kinds of record never collide.
     */
    private String buildKey(LogbookProduct product) {
        return product.sku;
    }

    private static final boolean LOGV = false;

}
