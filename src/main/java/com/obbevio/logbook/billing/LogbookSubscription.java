/*
 * Holds one sync subscription in final fields, built from a sync protobuf message (with or without
 * a locally known purchase token and validation time), from explicit values, or from JSON, and
 * written back to JSON under the same keys. When read from the protobuf message, zero timestamps
 * and an empty auto-renew product id become null, so null means "not set" in every nullable field.
 * isActive and expiresAfter compare these nullable timestamps and treat a null expiry as never
 * expiring. getPurchase reduces the subscription to a LogbookPurchase so it can be handled like a
 * one-time purchase.
 */
package com.obbevio.logbook.billing;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogbookSubscription {

    public final LogbookProduct.Store store;
    public final LogbookProduct product;
    public final long originalPurchasedAt;
    public final long purchasedAt;
    public final String purchaseToken;
    public final Long validatedAt;
    public final boolean freeTrial;
    public final boolean freeTrialConsumed;
    public final Long expiresAt;
    public final boolean autoRenews;
    public final LogbookProduct autoRenewProduct;
    public final boolean inBillingRetry;
    public final Long gracePeriodExpiresAt;
    public final Long canceledAt;
    public final boolean expiredByUserCancel;
    public final long modifiedAt;

    /**
     * Used after a Google Play purchase is validated: the caller's purchase token and validation
     * time are stored alongside the fields read from the message.
     */
    public static LogbookSubscription fromGooglePlayPurchase(Protos.Subscription subscription,
                                                             String purchaseToken,
                                                             long validatedAt) {
        return new LogbookSubscription(subscription, purchaseToken, validatedAt);
    }

    /**
     * Both the token and the validation time stay null, so getPurchase on the result yields a
     * purchase with a null token and a null validatedAt.
     */
    public static LogbookSubscription fromSyncResponse(Protos.Subscription subscription) {
        return new LogbookSubscription(subscription, null, null);
    }

    /**
     * Test builder that reuses purchasedAt as originalPurchasedAt and marks the subscription as
     * validated and modified now. It has no trial, no auto-renew product, no billing retry, no
     * grace period and no cancellation.
     */
    public static LogbookSubscription forTesting(LogbookProduct product, long purchasedAt,
                                                 String purchaseToken, Long expiresAt,
                                                 boolean autoRenews) {
        return new LogbookSubscription(LogbookProduct.Store.GOOGLE, product, purchasedAt, purchasedAt,
            purchaseToken, System.currentTimeMillis(), false, false, expiresAt, autoRenews,
            null, false, null, null, false,
            System.currentTimeMillis());
    }

    /**
     * Unlike the other overload, this one fixes the token to "token". When autoRenews is true it
     * sets an auto-renew product rebuilt from product.sku, so the subscription renews into the
     * same sku.
     */
    public static LogbookSubscription forTesting(LogbookProduct product, long originalPurchasedAt,
                                                 long purchasedAt, boolean freeTrialConsumed,
                                                 Long expiresAt, boolean autoRenews) {
        return new LogbookSubscription(LogbookProduct.Store.GOOGLE, product, originalPurchasedAt,
            purchasedAt, "token", System.currentTimeMillis(), false, freeTrialConsumed, expiresAt,
            autoRenews, autoRenews ? new LogbookProduct(product.sku) : null, false, null, null,
            false, System.currentTimeMillis());
    }

    /**
     * Copies the protobuf fields one by one; only the timestamps and the auto-renew product id get
     * special handling.
     */
    private LogbookSubscription(Protos.Subscription subscription, String purchaseToken,
                                Long validatedAt) {
        this.store = LogbookProduct.Store.from(subscription.getStore());
        this.product = new LogbookProduct(subscription.getProductId());
        this.originalPurchasedAt = subscription.getOriginalPurchasedAt();
        this.purchasedAt = subscription.getPurchasedAt();
        this.purchaseToken = purchaseToken;
        this.validatedAt = validatedAt;
        this.freeTrial = subscription.getIsFreeTrial();
        this.freeTrialConsumed = subscription.getFreeTrialConsumed();
        // A value of 0 is read as unset and stored as null, so a timestamp of exactly epoch 0
        // cannot be represented; gracePeriodExpiresAt and canceledAt follow the same rule.
        this.expiresAt = subscription.getExpiresAt() != 0 ? subscription.getExpiresAt() : null;
        this.autoRenews = subscription.getAutoRenews();
        // An empty id means there is no auto-renew product, so the field is null rather than a
        // product with an empty sku.
        if (subscription.getAutoRenewProductId().length() > 0) {
            this.autoRenewProduct = new LogbookProduct(subscription.getAutoRenewProductId());
        } else {
            this.autoRenewProduct = null;
        }
        this.inBillingRetry = subscription.getInBillingRetry();
        this.gracePeriodExpiresAt = subscription.getGracePeriodExpiresAt() != 0 ?
            subscription.getGracePeriodExpiresAt() : null;
        this.canceledAt = subscription.getCanceledAt() != 0 ? subscription.getCanceledAt() : null;
        this.expiredByUserCancel = subscription.getExpiredByUserCancel();
        this.modifiedAt = subscription.getModifiedAt();
    }

    /**
     * Stores every value as given, with no checks; a null Long means the timestamp is absent.
     */
    public LogbookSubscription(LogbookProduct.Store store, LogbookProduct product,
                               long originalPurchasedAt, long purchasedAt, String purchaseToken,
                               Long validatedAt, boolean freeTrial, boolean freeTrialConsumed,
                               Long expiresAt, boolean autoRenews,
                               LogbookProduct autoRenewProduct, boolean inBillingRetry,
                               Long gracePeriodExpiresAt, Long canceledAt,
                               boolean expiredByUserCancel, long modifiedAt) {
        this.store = store;
        this.product = product;
        this.originalPurchasedAt = originalPurchasedAt;
        this.purchasedAt = purchasedAt;
        this.purchaseToken = purchaseToken;
        this.validatedAt = validatedAt;
        this.freeTrial = freeTrial;
        this.freeTrialConsumed = freeTrialConsumed;
        this.expiresAt = expiresAt;
        this.autoRenews = autoRenews;
        this.autoRenewProduct = autoRenewProduct;
        this.inBillingRetry = inBillingRetry;
        this.gracePeriodExpiresAt = gracePeriodExpiresAt;
        this.canceledAt = canceledAt;
        this.expiredByUserCancel = expiredByUserCancel;
        this.modifiedAt = modifiedAt;
    }

    /**
     * Evaluates against the device's current clock.
     */
    public boolean isActive() {
        return isActive(System.currentTimeMillis());
    }

    /**
     * Example: with expiresAt 1000 and gracePeriodExpiresAt 1500, a date of 1200 is active through
     * the grace period. A date of 1500 fails the grace check, then 1500 < 1000 is false, so it is
     * inactive. A date exactly equal to either bound counts as inactive.
     */
    public boolean isActive(long date) {
        if (gracePeriodExpiresAt != null && date < gracePeriodExpiresAt) {
            return true;
        }
        return expiresAt == null || date < expiresAt;
    }

    /**
     * A null expiry ranks as the latest possible, so two subscriptions that never expire both
     * return true. Equal expiries return false. Grace periods are ignored.
     */
    public boolean expiresAfter(LogbookSubscription other) {
        if (expiresAt == null) {
            return true;
        }
        if (other.expiresAt == null) {
            return false;
        }
        // Both Longs are auto-unboxed, so their values are compared rather than their references.
        return expiresAt > other.expiresAt;
    }

    /**
     * Keeps only the product, purchase time, token and validation time; expiry, renewal and
     * cancellation details are dropped.
     */
    public LogbookPurchase getPurchase() {
        return new LogbookPurchase(this.product, this.purchasedAt, this.purchaseToken,
            this.validatedAt);
    }

    /**
     * fromJson and toJson share these keys. Changing one makes JSON already stored under the old
     * key unreadable by fromJson.
     */
    private static final String JSON_STORE = "store";
    private static final String JSON_PRODUCT = "product";
    private static final String JSON_ORIGINAL_PURCHASED_AT = "originalPurchasedAt";
    private static final String JSON_PURCHASED_AT = "purchasedAt";
    private static final String JSON_PURCHASE_TOKEN = "purchaseToken";
    private static final String JSON_VALIDATED_AT = "validatedAt";
    private static final String JSON_FREE_TRIAL = "freeTrial";
    private static final String JSON_FREE_TRIAL_CONSUMED = "freeTrialConsumed";
    private static final String JSON_EXPIRES_AT = "expiresAt";
    private static final String JSON_AUTO_RENEWS = "autoRenews";
    private static final String JSON_AUTO_RENEW_PRODUCT = "autoRenewProduct";
    private static final String JSON_IN_BILLING_RETRY = "inBillingRetry";
    private static final String JSON_GRACE_PERIOD_EXPIRES_AT = "gracePeriodExpiresAt";
    private static final String JSON_CANCELED_AT = "canceledAt";
    private static final String JSON_EXPIRED_BY_USER_CANCEL = "expiredByUserCancel";
    private static final String JSON_MODIFIED_AT = "modifiedAt";

    /**
     * getString, getJSONObject, getBoolean and get all throw JSONException when their key is
     * missing. So every field except autoRenewProduct must be present, and the nullable ones must
     * be present even if their value is JSON null.
     */
    public static LogbookSubscription fromJson(JSONObject json) throws JSONException {
        LogbookProduct.Store store = LogbookProduct.Store.from(json.getString(JSON_STORE));
        LogbookProduct product = LogbookProduct.fromJson(json.getJSONObject(JSON_PRODUCT));
        long originalPurchasedAt = JsonUtil.parseJsonDateString(json.get(JSON_ORIGINAL_PURCHASED_AT));
        long purchasedAt = JsonUtil.parseJsonDateString(json.get(JSON_PURCHASED_AT));
        String purchaseToken = JsonUtil.parseJsonString(json.get(JSON_PURCHASE_TOKEN));
        Long validatedAt = JsonUtil.parseOptionalDateString(json.get(JSON_VALIDATED_AT));
        boolean freeTrial = json.getBoolean(JSON_FREE_TRIAL);
        boolean freeTrialConsumed = json.getBoolean(JSON_FREE_TRIAL_CONSUMED);
        Long expiresAt = JsonUtil.parseOptionalDateString(json.get(JSON_EXPIRES_AT));
        boolean autoRenews = json.getBoolean(JSON_AUTO_RENEWS);
        // optJSONObject tolerates a missing key, which matters because toJson puts a null
        // auto-renew product, and org.json's put with a null value removes the key.
        JSONObject autoRenewProductJson = json.optJSONObject(JSON_AUTO_RENEW_PRODUCT);
        LogbookProduct autoRenewProduct = autoRenewProductJson != null ?
            LogbookProduct.fromJson(autoRenewProductJson) : null;
        boolean inBillingRetry = json.getBoolean(JSON_IN_BILLING_RETRY);
        Long gracePeriodExpiresAt = JsonUtil.parseOptionalDateString(json.get(JSON_GRACE_PERIOD_EXPIRES_AT));
        Long canceledAt = JsonUtil.parseOptionalDateString(json.get(JSON_CANCELED_AT));
        boolean expiredByUserCancel = json.getBoolean(JSON_EXPIRED_BY_USER_CANCEL);
        long modifiedAt = JsonUtil.parseJsonDateString(json.get(JSON_MODIFIED_AT));
        return new LogbookSubscription(store, product, originalPurchasedAt, purchasedAt,
            purchaseToken, validatedAt, freeTrial, freeTrialConsumed, expiresAt, autoRenews,
            autoRenewProduct, inBillingRetry, gracePeriodExpiresAt, canceledAt, expiredByUserCancel,
            modifiedAt);
    }

    /**
     * Mirror of fromJson: each key written here is read back there, with nullable timestamps and
     * the token written through JsonUtil helpers.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // Writes the store's code string; fromJson turns it back into a store with Store.from.
        result.put(JSON_STORE, store.code);
        result.put(JSON_PRODUCT, product.toJson());
        result.put(JSON_ORIGINAL_PURCHASED_AT,
            JsonUtil.dateStringOrJsonNull(originalPurchasedAt));
        result.put(JSON_PURCHASED_AT,
            JsonUtil.dateStringOrJsonNull(purchasedAt));
        result.put(JSON_PURCHASE_TOKEN, JsonUtil.stringOrJsonNull(purchaseToken));
        result.put(JSON_VALIDATED_AT,
            JsonUtil.dateStringOrJsonNull(validatedAt));
        result.put(JSON_FREE_TRIAL, freeTrial);
        result.put(JSON_FREE_TRIAL_CONSUMED, freeTrialConsumed);
        result.put(JSON_EXPIRES_AT,
            JsonUtil.dateStringOrJsonNull(expiresAt));
        result.put(JSON_AUTO_RENEWS, autoRenews);
        // With a null product, put removes or omits the key instead of storing JSON null.
        result.put(JSON_AUTO_RENEW_PRODUCT,
            autoRenewProduct != null ? autoRenewProduct.toJson() : null);
        result.put(JSON_IN_BILLING_RETRY, inBillingRetry);
        result.put(JSON_GRACE_PERIOD_EXPIRES_AT,
            JsonUtil.dateStringOrJsonNull(gracePeriodExpiresAt));
        result.put(JSON_CANCELED_AT,
            JsonUtil.dateStringOrJsonNull(canceledAt));
        result.put(JSON_EXPIRED_BY_USER_CANCEL, expiredByUserCancel);
        result.put(JSON_MODIFIED_AT,
            JsonUtil.dateStringOrJsonNull(modifiedAt));
        return result;
    }

    /**
     * Returns null instead of throwing when the text is malformed or a required key is missing,
     * and logs the full input text.
     */
    public static LogbookSubscription fromJsonString(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            Log.e("Could not parse LogbookSubscription JSON: " + json, e);
            return null;
        }
    }

    /**
     * Returns null if conversion throws, so callers must handle a null string.
     */
    public String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Log.e("Could not convert LogbookSubscription to JSON");
            return null;
        }
    }

}
