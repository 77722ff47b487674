/*
 * Fake LogbookPurchases driven by one selectable Scenario, so each billing state (trials, app
 * purchases, sales, discounts, Google, Apple and store-less subscriptions, signed-out users) can
 * be shown without a store. Every query switches on the current scenario and builds new objects
 * with timestamps relative to the current clock through daysFromNow, so results move with time and
 * repeated calls return distinct instances. findPurchase combines findAppPurchase and
 * findSubscription, keeping the result only when its product matches the one asked for.
 */
package com.obbevio.logbook.billing;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class PurchasesDebug implements LogbookPurchases {

    public enum Scenario {
        NONE,
        FREE_TRIAL,
        FREE_TRIAL_STARTED,
        FREE_TRIAL_LOW,
        FREE_TRIAL_CONSUMED,
        FREE_TRIAL_NOT_SIGNED_IN,
        FREE_TRIAL_IOS_SUBSCRIPTION,
        ELIGIBLE_FOR_APP_DISCOUNT,
        ELIGIBLE_FOR_APP_DISCOUNT_WHILE_APP_ON_SALE,
        APP_ON_SALE,
        APP_PURCHASED,
        APP_PURCHASED_ON_SALE,
        APP_PURCHASED_WITH_DISCOUNT,
        APP_PURCHASED_SYNC_FREE_TRIAL_CONSUMED,
        APP_PURCHASED_NOT_SIGNED_IN,
        SUBSCRIPTION_MONTHLY,
        SUBSCRIPTION_YEARLY,
        SUBSCRIPTION_CHANGES,
        SUBSCRIPTION_EXPIRES,
        SUBSCRIPTION_EXPIRES_SOON,
        SUBSCRIPTION_BILLING_RETRY,
        SUBSCRIPTION_EXPIRED,
        SUBSCRIPTION_CANCELED,
        SUBSCRIPTION_NOT_SIGNED_IN,
        IOS_SUBSCRIPTION_MONTHLY,
        IOS_SUBSCRIPTION_YEARLY,
        FREE_SUBSCRIPTION,
    }

    /**
     * Scenario names in declaration order, so ALL_SCENARIOS[i] equals Scenario.values()[i].name()
     * and Scenario.valueOf on any entry returns the matching constant.
     */
    public static final String[] ALL_SCENARIOS;
    static {
        Scenario[] scenarios = Scenario.values();
        ALL_SCENARIOS = new String[scenarios.length];
        for (int i = 0; i < scenarios.length; ++i) {
            ALL_SCENARIOS[i] = scenarios[i].name();
        }
    }

    /**
     * Starts at NONE, which reports an unused trial and no purchases.
     */
    private Scenario scenario = Scenario.NONE;

    public Scenario getScenario() {
        return scenario;
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    @Override
    public LogbookFreeTrial getFreeTrial() {
        switch (scenario) {
        case NONE:
        case FREE_TRIAL:
        case FREE_TRIAL_NOT_SIGNED_IN:
        case FREE_TRIAL_IOS_SUBSCRIPTION:
            return LogbookFreeTrial.UNUSED_TRIAL;
        case FREE_TRIAL_STARTED:
            return new LogbookFreeTrial(7.5);
        case FREE_TRIAL_LOW:
            return new LogbookFreeTrial(45.0);
        case FREE_TRIAL_CONSUMED:
            return LogbookFreeTrial.CONSUMED_TRIAL;
        default:
            return LogbookFreeTrial.CONSUMED_TRIAL;
        }
    }

    @Override
    public LogbookPurchase findPurchase(LogbookProduct product) {
        LogbookPurchase purchase = null;
        if (product.isAppPurchase()) {
            purchase = findAppPurchase();
        }
        if (product.isSyncSub()) {
            LogbookSubscription subscription = findSubscription();
            if (subscription != null) {
                purchase = subscription.getPurchase();
            }
        }
        // Only return the purchase if its product matches
        return purchase != null && purchase.product.equals(product) ? purchase : null;
    }

    @Override
    public LogbookPurchase findAppPurchase() {
        switch (scenario) {
        case APP_PURCHASED:
            return LogbookPurchase.forTesting(LogbookProduct.APP_STANDARD, daysFromNow(-5));
        case APP_PURCHASED_ON_SALE:
            return LogbookPurchase.forTesting(LogbookProduct.APP_STANDARD_ON_SALE, daysFromNow(-5));
        case APP_PURCHASED_WITH_DISCOUNT:
            return LogbookPurchase.forTesting(LogbookProduct.APP_STANDARD_WITH_DISCOUNT, daysFromNow(-5));
        case NONE:
        case FREE_TRIAL:
        case FREE_TRIAL_NOT_SIGNED_IN:
        case FREE_TRIAL_IOS_SUBSCRIPTION:
        case FREE_TRIAL_STARTED:
        case FREE_TRIAL_LOW:
        case FREE_TRIAL_CONSUMED:
        case APP_ON_SALE:
        case ELIGIBLE_FOR_APP_DISCOUNT:
        case ELIGIBLE_FOR_APP_DISCOUNT_WHILE_APP_ON_SALE: {
            return null;
        }
        default: {
            return LogbookPurchase.forTesting(LogbookProduct.APP_STANDARD, daysFromNow(-5));
        }
        }
    }

    @Override
    public LogbookSubscription findSubscription() {
        switch (scenario) {
        case APP_PURCHASED_SYNC_FREE_TRIAL_CONSUMED:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_MONTH, daysFromNow(-31),
                daysFromNow(-31), true, daysFromNow(-1), false);
        case SUBSCRIPTION_MONTHLY:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_MONTH, daysFromNow(-31),
                daysFromNow(-1), true, daysFromNow(30), true);
        case SUBSCRIPTION_YEARLY:
        case SUBSCRIPTION_NOT_SIGNED_IN:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_YEAR,
                daysFromNow(-366), daysFromNow(-1), true, daysFromNow(364), true);
        // Monthly subscription set to switch to the yearly product on renewal, through
        // autoRenewProduct.
        case SUBSCRIPTION_CHANGES:
            return new LogbookSubscription(LogbookProduct.Store.GOOGLE,
                LogbookProduct.SYNC_SUB_MONTH, daysFromNow(-1), daysFromNow(-1), "token",
                System.currentTimeMillis(), false, true, daysFromNow(30), true,
                LogbookProduct.SYNC_SUB_YEAR, false, null, null, false,
                System.currentTimeMillis());
        // Bought yesterday and not renewing, so it runs for the remaining 364 days and then
        // lapses.
        case SUBSCRIPTION_EXPIRES:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_YEAR,
                daysFromNow(-1), daysFromNow(-1), true, daysFromNow(364), false);
        case SUBSCRIPTION_EXPIRES_SOON:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_YEAR,
                daysFromNow(-364), daysFromNow(-364), true, daysFromNow(1), false);
        // Expired yesterday but in billing retry with a grace period six days ahead, so isActive
        // returns true through the grace branch.
        case SUBSCRIPTION_BILLING_RETRY:
            return new LogbookSubscription(LogbookProduct.Store.GOOGLE,
                LogbookProduct.SYNC_SUB_YEAR, daysFromNow(-366), daysFromNow(-366), "token",
                System.currentTimeMillis(), false, true, daysFromNow(-1), true,
                LogbookProduct.SYNC_SUB_YEAR, true, daysFromNow(6), null, false,
                System.currentTimeMillis());
        case SUBSCRIPTION_EXPIRED:
            return LogbookSubscription.forTesting(LogbookProduct.SYNC_SUB_YEAR, daysFromNow(-366),
                daysFromNow(-366), true, daysFromNow(-1), false);
        // Canceled yesterday with expiredByUserCancel set, yet expiresAt is 265 days ahead, so
        // isActive still returns true.
        case SUBSCRIPTION_CANCELED:
            return new LogbookSubscription(LogbookProduct.Store.GOOGLE,
                LogbookProduct.SYNC_SUB_YEAR, daysFromNow(-100), daysFromNow(-100), "token",
                System.currentTimeMillis(), false, true, daysFromNow(265), false,
                null, false, null, daysFromNow(-1), true, System.currentTimeMillis());
        case IOS_SUBSCRIPTION_MONTHLY:
            return new LogbookSubscription(LogbookProduct.Store.APPLE,
                LogbookProduct.IOS_SYNC_SUB_MONTH, daysFromNow(-1), daysFromNow(-1), "token",
                System.currentTimeMillis(), false, true, daysFromNow(30), true,
                null, false, null, null, false, System.currentTimeMillis());
        case FREE_TRIAL_IOS_SUBSCRIPTION:
        case IOS_SUBSCRIPTION_YEARLY:
            return new LogbookSubscription(LogbookProduct.Store.APPLE,
                LogbookProduct.IOS_SYNC_SUB_YEAR, daysFromNow(-1), daysFromNow(-1), "token",
                System.currentTimeMillis(), false, true, daysFromNow(364), true,
                null, false, null, null, false, System.currentTimeMillis());
        // No store, token, validation time or expiry; a null expiresAt makes isActive always true
        // and expiresAfter always true.
        case FREE_SUBSCRIPTION:
            return new LogbookSubscription(LogbookProduct.Store.UNKNOWN,
                LogbookProduct.SYNC_SUB_YEAR, daysFromNow(-1), daysFromNow(-1), null,
                null, false, true, null, true, null, false, null, null, false,
                System.currentTimeMillis());
        case NONE:
        case FREE_TRIAL:
        case FREE_TRIAL_STARTED:
        case FREE_TRIAL_LOW:
        case FREE_TRIAL_CONSUMED:
        case FREE_TRIAL_NOT_SIGNED_IN:
        case ELIGIBLE_FOR_APP_DISCOUNT:
        case ELIGIBLE_FOR_APP_DISCOUNT_WHILE_APP_ON_SALE:
        case APP_ON_SALE:
        case APP_PURCHASED:
        case APP_PURCHASED_WITH_DISCOUNT:
        case APP_PURCHASED_ON_SALE:
        case APP_PURCHASED_NOT_SIGNED_IN:
            return null;
        }
        // Java needs a return after a switch with no default; every current constant has a case
        // above, so this is reached only by a constant not listed there.
        return null;
    }

    /**
     * Only the three not-signed-in scenarios report a signed-out user.
     */
    public boolean isUserSignedIn() {
        switch (scenario) {
        case FREE_TRIAL_NOT_SIGNED_IN:
        case APP_PURCHASED_NOT_SIGNED_IN:
        case SUBSCRIPTION_NOT_SIGNED_IN:
            return false;
        default:
            return true;
        }
    }

    /**
     * True for the three sale scenarios, including the one where a discount also applies.
     */
    public boolean isAppOnSale() {
        switch (scenario) {
        case ELIGIBLE_FOR_APP_DISCOUNT_WHILE_APP_ON_SALE:
        case APP_ON_SALE:
        case APP_PURCHASED_ON_SALE:
            return true;
        default:
            return false;
        }
    }

    /**
     * True only for the two discount-eligible scenarios, independent of whether the app is on
     * sale.
     */
    public boolean isUserEligibleForDiscount() {
        switch (scenario) {
        case ELIGIBLE_FOR_APP_DISCOUNT:
        case ELIGIBLE_FOR_APP_DISCOUNT_WHILE_APP_ON_SALE:
            return true;
        default:
            return false;
        }
    }

    /**
     * Adds calendar days in the default time zone, keeping the time of day. For example, at 10:00,
     * daysFromNow(-1) is 10:00 yesterday. Across a daylight-saving change the result can differ
     * from days × 24 hours.
     */
    private static long daysFromNow(int days) {
        Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

}
