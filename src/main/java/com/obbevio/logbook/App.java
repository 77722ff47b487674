package com.obbevio.logbook;

import android.app.Application;

import com.obbevio.logbook.airports.AirportsDb;
import com.obbevio.logbook.billing.LogbookBillingClient;

import java.io.IOException;

/**
 * The application: sets up what the whole app shares when it starts.
 */
public class App extends Application {
    private static App sInstance;
    private AirportsDb mAirportsDb;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        try {
            AirportsDb.initialize(this);
        } catch (IOException e) {
            throw new RuntimeException("Could not set up the airports database", e);
        }
        mAirportsDb = new AirportsDb(this);
        LogbookBillingClient.getInstance(this).initialize();
    }

    public AirportsDb getAirportsDb() {
        return mAirportsDb;
    }
}
