package com.obbevio.logbook;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/** Builds the intents that open other apps. */
public final class Intents {
    private Intents() {
    }

    public static Intent getOpenUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Opens a map app at the given point and zoom level. */
    public static Intent getShowLocationOnMapIntent(double lat, double lng, int zoom) {
        // Locale.US keeps '.' as the decimal point, which the geo URI needs. For example,
        // "geo:51.500000,-0.120000?z=12".
        return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?z=%d", lat, lng, zoom)));
    }
}
