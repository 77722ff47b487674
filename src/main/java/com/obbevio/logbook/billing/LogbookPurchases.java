package com.obbevio.logbook.billing;

/**
 * Defaults derive entitlements from findPurchase, findSubscription and getFreeTrial.
 */
public interface LogbookPurchases {

    default LogbookPurchase findAppPurchase() {
        for (LogbookProduct product : LogbookProduct.appProducts()) {
            LogbookPurchase purchase = findPurchase(product);
            if (purchase != null) {
                // Purchase found.
                return purchase;
            }
        }
        return null;
    }

    /**
     * Any user without an app purchase counts as in the trial, even after the trial time has run
     * out.
     */
    default boolean inFreeTrial() {
        return findAppPurchase() == null;
    }

    default boolean inFreeTrialWithTimeRemaining() {
        return inFreeTrial() && getFreeTrial().hasTimeRemaining();
    }

    default boolean hasActiveSyncSubscription() {
        final LogbookSubscription sub = findSubscription();
        return sub != null && sub.isActive();
    }

    /**
     * Because inFreeTrial ignores remaining time, an expired trial user without an app purchase
     * still has sync enabled.
     */
    default boolean isSyncEnabled() {
        // Sync is able to be run if the user either:
        // (1) is in a free trial (has not purchased the app); or
        // (2) has an active sync subscription.
        return inFreeTrial() || hasActiveSyncSubscription();
    }

    default boolean canUserLogNewFlight() {
        if (findAppPurchase() != null) {
            // User has an app purchase.
            return true;
        } else if (inFreeTrialWithTimeRemaining()) {
            // User is in free trial and has time remaining.
            return true;
        }
        // User has no app purchase and the free trial has no time remaining.
        return false;
    }

    LogbookFreeTrial getFreeTrial();

    /**
     * Finds a purchase of the given type in the database.
     * @param product product SKU being queried (see LogbookProduct)
     * @return the record of purchase owned, if it exists; else null
     */
    LogbookPurchase findPurchase(LogbookProduct product);

    /**
     * Finds an existing sync subscription in the database, if one exists.
     * @return the sync subscription owned, if it exists; else null
     */
    LogbookSubscription findSubscription();

}
