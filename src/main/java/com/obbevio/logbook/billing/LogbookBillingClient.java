/*
 * Wraps the Google Play billing client in one process-wide instance that connects, tracks a
 * connection status and broadcasts each change of it to registered listeners. Once connected it
 * queries the purchases Play reports, sends those that need it to the server through
 * PurchaseValidator, stores valid results in LogbookPurchaseDb and then acknowledges new Play
 * purchases. It also fetches and caches product details, which startPurchase needs before it can
 * launch a purchase flow, and consumes purchases using tokens saved in the purchase DB. Billing
 * callbacks that touch shared state are posted to the main looper, so status, cache and DB updates
 * from them run on the main thread.
 */
package com.obbevio.logbook.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obbevio.logbook.Log;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Assert;
import com.obbevio.logbook.util.RemoteConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as both the connection listener and the purchases listener of the one BillingClient
 * it builds, so setup results, disconnects and new purchases all arrive in this object.
 */
public class LogbookBillingClient
        implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final boolean LOGV = false;

    public enum Status {
        UNINITIALIZED,
        INITIALIZING,
        INITIALIZED,
        ERROR
    }

    private static LogbookBillingClient sInstance = null;
    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * client; the context passed by any later call is ignored.
     */
    public static LogbookBillingClient getInstance(Context context) {
        synchronized (LogbookBillingClient.class) {
            if (sInstance == null) {
                sInstance = new LogbookBillingClient(context, LogbookPurchaseDb.getInstance(context));
            }
            return sInstance;
        }
    }

    private final Context mContext;
    private final LogbookPurchaseDb mPurchaseDb;
    private final BillingClient mBillingClient;
    /**
     * Keyed by a product built from each SKU returned by queryProducts; startPurchase reads it and
     * cannot launch a flow for a product missing here. It is written only inside callbacks posted
     * to the main looper.
     */
    private final Map<LogbookProduct, SkuDetails> productDetailsCache = new HashMap<>();
    /**
     * Moves billing library callbacks onto the main thread before they change status, the product
     * cache or the purchase DB.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final RemoteConfig mRemoteConfig;
    /**
     * Kept separately from the client's own readiness and changed only through setStatus, so
     * listeners hear every transition.
     */
    private Status mStatus = Status.UNINITIALIZED;

    private LogbookBillingClient(Context context, LogbookPurchaseDb purchaseDb) {
        mContext = context;
        mRemoteConfig = new RemoteConfig();
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mPurchaseDb = purchaseDb;
    }

    public Status getStatus() {
        return mStatus;
    }

    /**
     * Broadcasts only on a real change, so repeated calls with the same status send nothing.
     */
    private void setStatus(Status status) {
        if (status != mStatus) {
            mStatus = status;
            LogbookBillingClientListener.broadcastStatusChanged(mContext, status);
        }
    }

    /**
     * Reads the live readiness of the billing client rather than mStatus, so the public query
     * methods check the actual connection.
     */
    public boolean isInitialized() {
        return mBillingClient.isReady();
    }

    /**
     * When already connected it only syncs mStatus; otherwise it starts a connection unless one is
     * in progress, so repeated calls while INITIALIZING open no second connection. After ERROR or
     * UNINITIALIZED a call retries, and the outcome arrives in onBillingSetupFinished.
     */
    public void initialize() {
        if (isInitialized()) {
            setStatus(Status.INITIALIZED);
        } else if (mStatus != Status.INITIALIZING) {
            setStatus(Status.INITIALIZING);
            mBillingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // A successful setup immediately refreshes the purchases Play reports, without forcing
        // validation; a failed one moves to ERROR, from which initialize can retry.
        mainThreadHandler.post(() -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                setStatus(Status.INITIALIZED);
                queryPurchases(false);
            } else {
                setStatus(Status.ERROR);
                Log.e(billingResult.getDebugMessage());
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // USER_CANCELED is ignored silently and other non-OK codes are only logged; an OK result
        // with a null list leaves nothing to handle.
        mainThreadHandler.post(() -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    if (purchases != null) {
                        handlePurchases(purchases, false);
                    }
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    break;
                default:
                    Log.w("onPurchasesUpdated: %d %s", billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
            }
        });
    }

    // Query all purchases (including subscriptions) made by this client
    public void queryPurchases(boolean forceValidate) {
        if (!isInitialized()) {
            Log.w("LogbookBillingClient not initialized!");
            return;
        }

        // The two queries run concurrently and each handles its own results; only the subscription
        // callback also checks the cached subscription against what Play returned.
        queryPurchases(BillingClient.SkuType.INAPP,
                purchases -> handlePurchases(purchases, forceValidate));

        queryPurchases(BillingClient.SkuType.SUBS, purchases -> {
            handlePurchases(purchases, forceValidate);
            revalidateCachedSubscriptionNotInQueryPurchasesResponse(purchases, forceValidate);
        });
    }

    /**
     * Covers a cached Google Play subscription that Play no longer lists as purchased: if it has a
     * token, it is sent to the server using the cached product, time and token, either when forced
     * or when its last validation is older than the TTL. Because the Play purchase is null here,
     * needToValidate skips its acknowledgment check and decides from the cache alone.
     */
    private void revalidateCachedSubscriptionNotInQueryPurchasesResponse(
            List<Purchase> purchases, boolean forceValidate) {
        LogbookSubscription subscription = mPurchaseDb.findSubscription();
        if (subscription == null
                || subscription.store != LogbookProduct.Store.GOOGLE) {
            return;
        }

        Purchase subscriptionPurchase = findPurchase(subscription.product.sku, purchases);
        LogbookPurchase subscriptionLogbookPurchase = subscription.getPurchase();
        // The token must be present because validateAndCachePurchase asserts one whenever there is
        // no Play purchase.
        if (subscriptionPurchase == null && subscriptionLogbookPurchase.purchaseToken != null) {
            if (forceValidate || needToValidate(subscriptionPurchase, subscriptionLogbookPurchase)) {
                Log.w("LogbookBillingClient: Validating cached subscription with no matching "
                    + "Google Play purchase: %s", subscriptionLogbookPurchase.product);
                validateAndCachePurchase(subscriptionPurchase, subscriptionLogbookPurchase);
            }
        }
    }

    private interface QueryPurchasesListener {
        void onQueryPurchasesResponse(List<Purchase> purchases);
    }

    /**
     * Wraps queryPurchasesAsync so the listener always runs on the main thread and always gets a
     * list; on a failed query it receives an empty list, so no purchases are handled and the
     * cached subscription is then treated as absent from Play.
     */
    private void queryPurchases(String type, QueryPurchasesListener listener) {
        mBillingClient.queryPurchasesAsync(type, (billingResult, purchases) -> {
            mainThreadHandler.post(() -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    listener.onQueryPurchasesResponse(purchases);
                } else {
                    Log.w("PurchasesResult(%s): %d %s", type, billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
                    listener.onQueryPurchasesResponse(Collections.emptyList());
                }
            });
        });
    }

    /**
     * Purchases in any state other than PURCHASED, such as pending ones, are skipped.
     */
    private void handlePurchases(List<Purchase> purchases, boolean forceValidate) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase, forceValidate);
            }
        }
    }

    private void handlePurchase(Purchase purchase, boolean forceValidate) {
        // Only the first SKU identifies the product, and the cached record for that product
        // decides whether validation is needed.
        LogbookProduct product = new LogbookProduct(purchase.getSkus().get(0));
        LogbookPurchase cachedPurchase = mPurchaseDb.findPurchase(product);

        if (forceValidate || needToValidate(purchase, cachedPurchase)) {
            validateAndCachePurchase(purchase, cachedPurchase);
        }
    }

    /**
     * Decides whether to send a purchase to the server. Example: an acknowledged Play purchase of
     * an app product whose cached record has a token and a validatedAt time reaches the last
     * branch, hasValidatedRecently returns true for app purchases, and no validation happens.
     */
    private boolean needToValidate(
            @Nullable Purchase purchase,
            @Nullable LogbookPurchase cachedPurchase) {
        if (purchase != null && !purchase.isAcknowledged()) {
            // Need to validate because the Google Play purchase has not been
            // acknowledged yet. Validation will acknowledge the purchase.
            return true;
        }

        if (cachedPurchase == null) {
            // Need to validate because we don't have anything cached
            return true;
        } else if (!cachedPurchase.product.isFromGooglePlay()) {
            // We have a cached purchase, but it wasn't purchased from Google Play,
            // so we don't need to revalidate.
            return false;
        } else if (cachedPurchase.purchaseToken == null) {
            // We have a cached Google Play purchase but it has no purchase token,
            // so we can't revalidate.
            return false;
        } else {
            // We have a cached Google Play purchase, so we check the time it was last validated
            // to see if we need to revalidate.
            return !hasValidatedRecently(cachedPurchase);
        }
    }

    /**
     * Null cache or a missing validatedAt counts as not recent, which forces revalidation; only
     * sync subscriptions expire.
     */
    private boolean hasValidatedRecently(LogbookPurchase localPurchase) {
        if (localPurchase == null) {
            return false;
        }
        Long validatedAtMillis = localPurchase.validatedAt;
        if (validatedAtMillis == null) {
            Log.w("Cached Google Play purchase %s is missing validatedAt time",
                    localPurchase.product);
            return false;
        }
        // If the clock has moved back since validation, this is negative and counts as recent.
        long millisSinceValidated = System.currentTimeMillis() - validatedAtMillis;
        if (localPurchase.product.isSyncSub()) {
            // The TTL comes in seconds. Example: a TTL of 86400 gives 86,400,000 ms, so a
            // subscription validated 90,000,000 ms ago is stale and is revalidated.
            long ttlSeconds = mRemoteConfig.getSubscriptionPurchaseValidationTTL();
            long ttlMillis = ttlSeconds * 1000L;
            return millisSinceValidated <= ttlMillis;
        } else {
            // User has app purchase, no need to revalidate
            return true;
        }
    }

    /**
     * Resends cached purchases to the server with no Play purchase object, so only the cached
     * product, time and token are sent and no acknowledgment follows. The app purchase is asserted
     * to come from Google Play, and the subscription is resent only when it has a token, which
     * validateAndCachePurchase requires.
     */
    public void updateServerPurchasesAfterSignIn() {
        // Check for cached app purchases that need to be sent to the server after sign-in
        LogbookPurchase appPurchase = mPurchaseDb.findAppPurchase();
        if (appPurchase != null) {
            Assert.isTrue(appPurchase.product.isFromGooglePlay());
            Log.i("Newly signed-in user has app purchase; validating on server");
            validateAndCachePurchase(null, appPurchase);
        }

        // Check for cached Google Play subscription that needs to be sent to the server after sign-in
        LogbookSubscription googlePlaySubscription = mPurchaseDb.findSubscription();
        if (googlePlaySubscription != null
                && googlePlaySubscription.store == LogbookProduct.Store.GOOGLE
                && googlePlaySubscription.purchaseToken != null) {
            Log.i("Newly signed-in user has Google Play subscription; validating on server");
            validateAndCachePurchase(null, googlePlaySubscription.getPurchase());
        }
    }

    /**
     * Takes product, time and token from the Play purchase when one is given, else from the cache,
     * which must then be non-null and hold a token. On a valid response, app purchases are saved
     * from these local values while other products are saved from the server's subscription
     * record, and nothing is saved if the response has none. Invalid results and send errors are
     * only logged and leave the cache unchanged.
     */
    private void validateAndCachePurchase(
            @Nullable Purchase googlePlayPurchase,
            @Nullable LogbookPurchase cachedPurchase) {
        LogbookProduct product;
        long purchasedAt;
        String purchaseToken;

        if (googlePlayPurchase != null) {
            product = new LogbookProduct(googlePlayPurchase.getSkus().get(0));
            purchasedAt = googlePlayPurchase.getPurchaseTime();
            purchaseToken = googlePlayPurchase.getPurchaseToken();
        } else {
            Assert.notNull(cachedPurchase);
            product = cachedPurchase.product;
            purchasedAt = cachedPurchase.purchasedAt;
            purchaseToken = Assert.notNull(cachedPurchase.purchaseToken);
        }

        new PurchaseValidator().validatePurchase(
                mContext,
                product.sku,
                purchaseToken,
                new PurchaseValidator.PurchaseValidationListener() {
                    @Override
                    public void onPurchaseValidationResponse(Protos.ValidateGooglePlayPurchaseResponse response) {
                        if (response.getPurchaseStatus().getIsValid()) {
                            // This time stamp is what hasValidatedRecently later compares against
                            // the TTL.
                            long validatedAt = System.currentTimeMillis();
                            if (product.isAppPurchase()) {
                                mPurchaseDb.savePurchase(new LogbookPurchase(product,
                                        purchasedAt, purchaseToken, validatedAt));
                            } else {
                                if (response.hasSubscription()) {
                                    mPurchaseDb.saveSubscription(LogbookSubscription
                                            .fromGooglePlayPurchase(response.getSubscription(),
                                                    purchaseToken, validatedAt));
                                }
                            }

                            // After successfully validating a new Google Play purchase,
                            // acknowledge the purchase with Google Play if it hasn't been yet.
                            if (googlePlayPurchase != null && !googlePlayPurchase.isAcknowledged()) {
                                acknowledgePurchase(googlePlayPurchase);
                            }
                        } else {
                            Log.w("LogbookBillingClient.validateAndCachePurchase: Purchase of %s failed validation", product);
                        }
                    }

                    @Override
                    public void onPurchaseValidationError(String errorMessage) {
                        Log.w("LogbookBillingClient.validateAndCachePurchase: Could not send purchase of %s to server for validation: %s", product, errorMessage);
                    }
                });
    }

    /**
     * A failed acknowledgment is only logged; the purchase stays unacknowledged, so needToValidate
     * returns true for it on the next query and validation acknowledges it again.
     */
    private void acknowledgePurchase(Purchase purchase) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        mBillingClient.acknowledgePurchase(params, billingResult -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    break;
                default:
                    Log.w("onAcknowledgePurchaseResponse %s: %d %s", purchase.getSkus().get(0),
                            billingResult.getResponseCode(), billingResult.getDebugMessage());
            }
        });
    }

    public void queryProducts(LogbookProductDetailsListener listener) {
        if (!isInitialized()) {
            Log.w("LogbookBillingClient not initialized!");
            return;
        }

        // When all five products are known, the listener gets the cached map with no network call;
        // it is the same map object that later responses keep updating.
        if (productDetailsCache.containsKey(LogbookProduct.APP_STANDARD)
                && productDetailsCache.containsKey(LogbookProduct.APP_STANDARD_ON_SALE)
                && productDetailsCache.containsKey(LogbookProduct.APP_STANDARD_WITH_DISCOUNT)
                && productDetailsCache.containsKey(LogbookProduct.SYNC_SUB_MONTH)
                && productDetailsCache.containsKey(LogbookProduct.SYNC_SUB_YEAR)) {
            listener.onProductDetailsResponse(productDetailsCache);
            return;
        }

        // Shared by both detail queries. Each OK response adds its SKUs to the cache, and the
        // listener is told only once all five products are present, normally on the second
        // response to arrive. A failed query calls onProductDetailsError, and an OK response with
        // null details returns without calling the listener at all.
        SkuDetailsResponseListener onSkuDetailsResponse = (result, details) -> {
            mainThreadHandler.post(() -> {
                switch (result.getResponseCode()) {
                    case BillingClient.BillingResponseCode.OK:
                        if (details == null) {
                            return;
                        }
                        for (SkuDetails skuDetails : details) {
                            String sku = skuDetails.getSku();
                            LogbookProduct product = new LogbookProduct(sku);
                            productDetailsCache.put(product, skuDetails);
                        }
                        if (productDetailsCache.containsKey(LogbookProduct.APP_STANDARD)
                                && productDetailsCache.containsKey(LogbookProduct.APP_STANDARD_ON_SALE)
                                && productDetailsCache.containsKey(LogbookProduct.APP_STANDARD_WITH_DISCOUNT)
                                && productDetailsCache.containsKey(LogbookProduct.SYNC_SUB_MONTH)
                                && productDetailsCache.containsKey(LogbookProduct.SYNC_SUB_YEAR)) {
                            listener.onProductDetailsResponse(productDetailsCache);
                        }
                        break;
                    default:
                        Log.w("onSkuDetailsResponse: %d %s", result.getResponseCode(),
                                result.getDebugMessage());
                        listener.onProductDetailsError(result.getDebugMessage());
                }
            });
        };

        // In-app and subscription SKUs are queried separately because each params object carries a
        // single SKU type.
        SkuDetailsParams inappDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(Arrays.asList(
                        LogbookProduct.APP_STANDARD.sku,
                        LogbookProduct.APP_STANDARD_ON_SALE.sku,
                        LogbookProduct.APP_STANDARD_WITH_DISCOUNT.sku))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(inappDetailsParams, onSkuDetailsResponse);

        SkuDetailsParams subDetailsParams = SkuDetailsParams
                .newBuilder()
                .setSkusList(Arrays.asList(
                        LogbookProduct.SYNC_SUB_MONTH.sku,
                        LogbookProduct.SYNC_SUB_YEAR.sku))
                .setType(BillingClient.SkuType.SUBS)
                .build();
        mBillingClient.querySkuDetailsAsync(subDetailsParams, onSkuDetailsResponse);
    }

    /**
     * Returns false without launching when not connected or when queryProducts has not yet cached
     * this product's details. True only means the flow was launched; the purchase itself arrives
     * later in onPurchasesUpdated.
     */
    public boolean startPurchase(Activity activity, LogbookProduct product) {
        if (!isInitialized()) {
            Log.w("LogbookBillingClient not initialized!");
            return false;
        }

        SkuDetails productDetails = productDetailsCache.get(product);
        if (productDetails == null) {
            return false;
        }

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(productDetails)
                .build();
        BillingResult result = mBillingClient.launchBillingFlow(activity, flowParams);
        switch (result.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                return true;
            default:
                Log.w("Could not start purchase (%s): %d %s", product, result.getResponseCode(),
                        result.getDebugMessage());
                return false;
        }
    }

    /**
     * Uses the token saved at validation; the consume result is only logged, and the cached record
     * is not removed here.
     */
    public void consumePurchase(LogbookProduct product) {
        if (!isInitialized()) {
            Log.w("LogbookBillingClient not initialized!");
            return;
        }

        // The consume function requires the original purchase token, which we saved in our
        // purchase DB when validating the purchase.
        LogbookPurchase purchase = mPurchaseDb.findPurchase(product);
        if (purchase == null || purchase.purchaseToken == null) {
            Log.w("Cannot consume purchase %s: no purchase token", product);
            return;
        }

        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build();
        mBillingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    break;
                default:
                    Log.w("onConsumeResponse %s: %d %s", product, billingResult.getResponseCode(),
                            billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Returns the first purchased entry whose SKU list contains the SKU, or null; pending entries
     * never match.
     */
    private static Purchase findPurchase(String sku, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getSkus().contains(sku)) {
                return purchase;
            }
        }
        return null;
    }

    /**
     * With the status back at UNINITIALIZED, the next initialize call calls startConnection again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        // Try to restart the connection on the next request to
        // Google Play by calling the startConnection() method.
        setStatus(Status.UNINITIALIZED);
    }

    /**
     * Ends the connection only if it is ready, but resets the status either way so initialize can
     * reconnect.
     */
    public void destroy() {
        if (mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        setStatus(Status.UNINITIALIZED);
    }
}
