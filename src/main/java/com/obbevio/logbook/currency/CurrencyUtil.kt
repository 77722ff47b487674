package com.obbevio.logbook.currency

import java.util.concurrent.TimeUnit

object CurrencyUtil {
    /**
     * The check that decides the currency: the requirement groups are options, so it is the
     * current one that lasts longest, else the one that lapsed last; null when there are none.
     */
    @JvmStatic
    fun findPrimaryCurrencyCheck(checks: List<CurrencyCheck>?): CurrencyCheck? =
        checks?.sortedWith(compareBy<CurrencyCheck> { it.status == CurrencyCheck.STATUS_CURRENT }
            .thenBy { it.expiresAt ?: Long.MIN_VALUE })?.lastOrNull()

    /** Whether the check lapses within the currency's warning threshold (days) of the time. */
    @JvmStatic
    fun isWithinWarningThreshold(currency: Currency, check: CurrencyCheck, time: Long): Boolean {
        val expiresAt = check.expiresAt ?: return false
        return time >= expiresAt - TimeUnit.DAYS.toMillis(currency.warningThreshold.toLong())
    }

    /** Lapsed currencies first, then by when they lapse, then by name. */
    @JvmField
    val CURRENCY_PRIORITY_COMPARATOR: Comparator<Currency> =
        compareBy<Currency> { findPrimaryCurrencyCheck(it.lastCheckResults)?.status != CurrencyCheck.STATUS_EXPIRED }
            .thenBy { findPrimaryCurrencyCheck(it.lastCheckResults)?.expiresAt ?: Long.MAX_VALUE }
            .thenBy { it.name }
}
