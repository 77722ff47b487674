/*
 * Holds one purchase record (product, purchase time, token and an optional validation time) and
 * converts it to and from JSON, nesting the product as its own object and passing times through
 * JsonUtil's date-string helpers. The string variants return null instead of throwing, and
 * LogbookPurchaseDb treats that null as a failed save or an unreadable record.
 */
package com.obbevio.logbook.billing;

import com.obbevio.logbook.Log;
import com.obbevio.logbook.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogbookPurchase {

    public final LogbookProduct product;
    public final long purchasedAt;
    public final String purchaseToken;
    /**
     * Boxed so it can be null; toJson writes it through dateStringOrJsonNull and fromJson reads it
     * with the optional-date parser.
     */
    public final Long validatedAt;

    /**
     * Fills in a fixed token and marks the purchase validated at the current time.
     */
    public static LogbookPurchase forTesting(LogbookProduct product, long purchasedAt) {
        return new LogbookPurchase(product, purchasedAt, "token", System.currentTimeMillis());
    }

    public LogbookPurchase(LogbookProduct product, long purchasedAt, String purchaseToken,
                           Long validatedAt) {
        this.product = product;
        this.purchasedAt = purchasedAt;
        this.purchaseToken = purchaseToken;
        this.validatedAt = validatedAt;
    }

    // JSON serialization

    private static final String JSON_PRODUCT = "product";
    private static final String JSON_PURCHASED_AT = "purchasedAt";
    private static final String JSON_PURCHASE_TOKEN = "purchaseToken";
    private static final String JSON_VALIDATED_AT = "validatedAt";

    public static LogbookPurchase fromJson(JSONObject json) throws JSONException {
        final LogbookProduct product = LogbookProduct.fromJson(json.getJSONObject(JSON_PRODUCT));
        final long purchasedAt = JsonUtil.parseJsonDateString(json.get(JSON_PURCHASED_AT));
        final String purchaseToken = JsonUtil.parseJsonString(json.get(JSON_PURCHASE_TOKEN));
        final Long validatedAt = JsonUtil.parseOptionalDateString(json.get(JSON_VALIDATED_AT));
        return new LogbookPurchase(product, purchasedAt, purchaseToken, validatedAt);
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(JSON_PRODUCT, product.toJson());
        json.put(JSON_PURCHASED_AT, JsonUtil.dateStringOrJsonNull(purchasedAt));
        json.put(JSON_PURCHASE_TOKEN, JsonUtil.stringOrJsonNull(purchaseToken));
        json.put(JSON_VALIDATED_AT, JsonUtil.dateStringOrJsonNull(validatedAt));
        return json;
    }

    /**
     * Any JSONException, including a missing key, is logged together with the input and turned
     * into null.
     */
    public static LogbookPurchase fromJsonString(String jsonString) {
        try {
            return fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            Log.e("Could not parse LogbookPurchase JSON: " + jsonString, e);
            return null;
        }
    }

    /**
     * Returns null on failure, and LogbookPurchaseDb's save methods then return false without
     * writing.
     */
    public String toJsonString() {
        try {
            return toJson().toString();
        } catch (JSONException e) {
            Log.e("Could not convert LogbookPurchase to JSON");
            return null;
        }
    }

}
