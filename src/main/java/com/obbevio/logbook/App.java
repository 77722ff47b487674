package com.obbevio.logbook;

import android.app.Application;

import com.obbevio.logbook.billing.LogbookBillingClient;

/**
 * The application: sets up what the whole app shares when it starts.
 */
public class App extends Application {
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        LogbookBillingClient.getInstance(this).initialize();
    }
}
