/*
 * Classifies the billing SKUs the app knows: string constants are grouped into sets by kind (app
 * purchase, sync subscription, monthly, yearly) and by store, and each LogbookProduct wraps one
 * SKU, so its predicates are plain membership tests against those sets. The constructor checks the
 * SKU against SKUS_ALL. Equality and hashing use only the SKU, so products rebuilt from JSON or
 * broadcasts match the static constants. The Store enum maps store codes and sync protocol values
 * to a store.
 */
package com.obbevio.logbook.billing;

import com.obbevio.logbook.sync.Protos;
import com.obbevio.logbook.util.Assert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LogbookProduct {

    /**
     * Never reassigned; equals, hashCode, toString and LogbookPurchaseDb's storage key all derive
     * from it alone.
     */
    public final String sku;

    // Current Google Play SKUs.
    private static final String SKU_APP_STANDARD = "app_standard";
    private static final String SKU_APP_STANDARD_ON_SALE = "app_standard_on_sale";
    private static final String SKU_APP_STANDARD_WITH_DISCOUNT = "app_standard_with_discount";
    private static final String SKU_APP_STANDARD_BETA_USER = "app_standard_beta_user";
    private static final String SKU_SYNC_SUB_MONTH_2017 = "sync_sub_month_2017";
    private static final String SKU_SYNC_SUB_YEAR_2017 = "sync_sub_year_2017";

    // Older Google Play subscription SKUs.
    private static final String SKU_SYNC_SUB_MONTH_2015 = "sync_sub_month";
    private static final String SKU_SYNC_SUB_YEAR_2015 = "sync_sub_year";

    // SKUs used in the iOS version of the app.
    private static final String SKU_IOS_SYNC_SUB_MONTH = "com.obbevio.logbook.sync_sub_month";
    private static final String SKU_IOS_SYNC_SUB_YEAR = "com.obbevio.logbook.sync_sub_year";

    // All SKUs used to purchase Logbook app and corresponding subscriptions.
    public static final Set<String> SKUS_APP = new HashSet<>(Arrays.asList(
            SKU_APP_STANDARD, SKU_APP_STANDARD_BETA_USER, SKU_APP_STANDARD_ON_SALE,
            SKU_APP_STANDARD_WITH_DISCOUNT
    ));
    /**
     * Six SKUs, the union of SKUS_SYNC_SUB_MONTH and SKUS_SYNC_SUB_YEAR, covering both Google Play
     * generations and both iOS subscriptions.
     */
    public static final Set<String> SKUS_SYNC_SUB = new HashSet<>(Arrays.asList(
            SKU_SYNC_SUB_MONTH_2017, SKU_SYNC_SUB_YEAR_2017,
            SKU_SYNC_SUB_MONTH_2015, SKU_SYNC_SUB_YEAR_2015,
            SKU_IOS_SYNC_SUB_MONTH, SKU_IOS_SYNC_SUB_YEAR
    ));
    public static final Set<String> SKUS_SYNC_SUB_MONTH = new HashSet<>(Arrays.asList(
            SKU_SYNC_SUB_MONTH_2017,
            SKU_SYNC_SUB_MONTH_2015,
            SKU_IOS_SYNC_SUB_MONTH
    ));
    public static final Set<String> SKUS_SYNC_SUB_YEAR = new HashSet<>(Arrays.asList(
            SKU_SYNC_SUB_YEAR_2017,
            SKU_SYNC_SUB_YEAR_2015,
            SKU_IOS_SYNC_SUB_YEAR
    ));
    /**
     * Union of the four app SKUs and six subscription SKUs, ten in all. The static block below
     * fills it before the product constants further down are built, so their constructor check
     * sees the full set.
     */
    public static final Set<String> SKUS_ALL = new HashSet<>();
    static {
        SKUS_ALL.addAll(SKUS_APP);
        SKUS_ALL.addAll(SKUS_SYNC_SUB);
    }

    // SKUs relevant from Google Play purchase/restore.
    public static final Set<String> SKUS_ANDROID = new HashSet<>(Arrays.asList(
            SKU_APP_STANDARD,
            SKU_APP_STANDARD_BETA_USER,
            SKU_APP_STANDARD_ON_SALE,
            SKU_APP_STANDARD_WITH_DISCOUNT,
            SKU_SYNC_SUB_MONTH_2017,
            SKU_SYNC_SUB_YEAR_2017,
            SKU_SYNC_SUB_MONTH_2015,
            SKU_SYNC_SUB_YEAR_2015
    ));

    // SKUs relevant from App Store purchase/restore.
    public static final Set<String> SKUS_IOS = new HashSet<>(Arrays.asList(
            SKU_IOS_SYNC_SUB_MONTH,
            SKU_IOS_SYNC_SUB_YEAR
    ));

    // Used to parse purchases from Logbook Sync.  Platform is Store.UNKNOWN if unspecified.
    public enum Store {
        UNKNOWN("unknown"),
        APPLE("apple"),
        GOOGLE("google");

        /**
         * from(String) matches only "apple" and "google", so the code "unknown" and any other
         * string map to UNKNOWN.
         */
        final String code;

        /**
         * Matching is exact and case-sensitive, so "Apple" becomes UNKNOWN; a null code throws
         * NullPointerException, as any switch on a String does.
         */
        static Store from(String code) {
            switch (code) {
                case "apple":
                    return APPLE;
                case "google":
                    return GOOGLE;
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Maps the sync protocol's store by constant name; any constant other than APPLE or GOOGLE
         * yields UNKNOWN, and null throws NullPointerException from the enum switch.
         */
        static Store from(Protos.Store store) {
            switch (store) {
                case APPLE:
                    return APPLE;
                case GOOGLE:
                    return GOOGLE;
                default:
                    return UNKNOWN;
            }
        }

        Store(String code) {
            this.code = code;
        }
    }

    public static LogbookProduct APP_STANDARD = new LogbookProduct(SKU_APP_STANDARD);
    public static LogbookProduct APP_STANDARD_ON_SALE = new LogbookProduct(SKU_APP_STANDARD_ON_SALE);
    public static LogbookProduct APP_STANDARD_WITH_DISCOUNT = new LogbookProduct(SKU_APP_STANDARD_WITH_DISCOUNT);

    public static LogbookProduct SYNC_SUB_MONTH = new LogbookProduct(SKU_SYNC_SUB_MONTH_2017);
    public static LogbookProduct SYNC_SUB_YEAR = new LogbookProduct(SKU_SYNC_SUB_YEAR_2017);

    // Subscriptions purchased in the iOS version of the app.
    public static LogbookProduct IOS_SYNC_SUB_MONTH = new LogbookProduct(SKU_IOS_SYNC_SUB_MONTH);
    public static LogbookProduct IOS_SYNC_SUB_YEAR = new LogbookProduct(SKU_IOS_SYNC_SUB_YEAR);

    /**
     * Builds new instances on each call, in HashSet iteration order rather than the listed order,
     * so LogbookPurchases.findAppPurchase returns whichever stored app purchase this order reaches
     * first.
     */
    public static List<LogbookProduct> appProducts() {
        final List<LogbookProduct> products = new ArrayList<>();
        for (String sku : SKUS_APP) {
            products.add(new LogbookProduct(sku));
        }
        return products;
    }

    public static List<LogbookProduct> syncSubProducts() {
        final List<LogbookProduct> products = new ArrayList<>();
        for (String sku : SKUS_SYNC_SUB) {
            products.add(new LogbookProduct(sku));
        }
        return products;
    }

    /**
     * Package-private, so code outside billing gets products through the constants, the list
     * factories or fromJson; Assert checks the SKU is one of the ten in SKUS_ALL.
     */
    LogbookProduct(String sku) {
        Assert.isTrue(SKUS_ALL.contains(sku));
        this.sku = sku;
    }

    public boolean isAppPurchase() {
        return SKUS_APP.contains(sku);
    }

    public boolean isSyncSub() {
        return SKUS_SYNC_SUB.contains(sku);
    }

    /**
     * Each subscription SKU is in exactly one of the monthly and yearly sets, so the two checks
     * are complementary for subscriptions; app SKUs give false for both.
     */
    public boolean isSyncSubMonthly() {
        return SKUS_SYNC_SUB_MONTH.contains(sku);
    }

    public boolean isSyncSubYearly() {
        return SKUS_SYNC_SUB_YEAR.contains(sku);
    }

    /**
     * SKUS_ANDROID holds every known SKU except the two iOS subscriptions, so only those yield
     * false here.
     */
    public boolean isFromGooglePlay() {
        return SKUS_ANDROID.contains(sku);
    }

    // JSON Serialization

    private static final String JSON_SKU = "sku";

    /**
     * getString throws JSONException when "sku" is missing; an unlisted SKU reaches the
     * constructor's SKUS_ALL check.
     */
    public static LogbookProduct fromJson(JSONObject json) throws JSONException {
        final String sku = json.getString(JSON_SKU);
        return new LogbookProduct(sku);
    }

    /**
     * Produces {"sku": "app_standard"} for APP_STANDARD, which fromJson reads back to an equal
     * product.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(JSON_SKU, sku);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LogbookProduct
                && this.sku.equals(((LogbookProduct) o).sku);
    }

    /**
     * Matches equals, so products work as HashMap keys, as in product-details responses.
     */
    @Override
    public int hashCode() {
        return sku.hashCode();
    }

    @Override
    public String toString() {
        return sku;
    }

}
