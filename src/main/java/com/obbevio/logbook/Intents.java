package com.obbevio.logbook;

import android.content.Intent;
import android.net.Uri;

/** Builds the intents that open other apps. */
public final class Intents {
    private Intents() {
    }

    public static Intent getOpenUrlIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
