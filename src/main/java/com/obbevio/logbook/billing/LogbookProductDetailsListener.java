/*
 * Callback carrying SkuDetails keyed by LogbookProduct, or an error message.
 */
package com.obbevio.logbook.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.Map;

public interface LogbookProductDetailsListener {

    void onProductDetailsResponse(Map<LogbookProduct, SkuDetails> productDetails);

    void onProductDetailsError(String message);

}
