package com.obbevio.logbook.util;

/**
 * Settings the server could tune. This build has no remote config service, so each one answers
 * its default.
 */
public class RemoteConfig {
    /** A day: how long a validated subscription purchase is trusted before it is checked again. */
    private static final long DEFAULT_SUBSCRIPTION_PURCHASE_VALIDATION_TTL_SECONDS = 86400;

    /** Whether the holiday sale is switched on; it is not. */
    public boolean isOnSale() {
        return false;
    }

    /** Seconds a validated subscription purchase stays valid before it is validated again. */
    public long getSubscriptionPurchaseValidationTTL() {
        // Seconds, not millis: 86400 is 24 × 3600.
        return DEFAULT_SUBSCRIPTION_PURCHASE_VALIDATION_TTL_SECONDS;
    }
}
