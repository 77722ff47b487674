package com.obbevio.logbook;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.obbevio.logbook.airports.AirportsDb;
import com.obbevio.logbook.billing.LogbookBillingClient;
import com.obbevio.logbook.currency.CurrencyWorker;
import com.obbevio.logbook.notifications.LogbookNotifications;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * The application: sets up what the whole app shares when it starts.
 */
public class App extends Application {
    /**
     * Null until onCreate runs. Each App created replaces it.
     */
    private static App sInstance;
    private AirportsDb mAirportsDb;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Runs before the AirportsDb is built below. A failure here ends the start rather than
        // leaving the app without airports.
        try {
            AirportsDb.initialize(this);
        } catch (IOException e) {
            throw new RuntimeException("Could not set up the airports database", e);
        }
        mAirportsDb = new AirportsDb(this);
        LogbookBillingClient.getInstance(this).initialize();
        // No androidx.startup provider starts WorkManager (library manifests aren't merged), so it
        // is set up here. The Robolectric host runs each test's App in one process, where
        // WorkManager.initialize would find the previous App's instance, so each App sets its own.
        // Work runs when the main looper runs it, each step in turn on that thread (in-memory
        // work database, which allows that).
        Executor direct = Runnable::run;
        Configuration configuration = new Configuration.Builder()
                .setExecutor(direct).setTaskExecutor(direct).build();
        // Set before the periodic currency check is enqueued below, so that work goes to this
        // instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(direct), true));
        // The channel is created at every start. This comes before the currency check that may
        // post to it.
        LogbookNotifications.getInstance(this).createNotificationChannel();
        CurrencyWorker.enqueuePeriodicCurrencyCheck(this);
    }

    public AirportsDb getAirportsDb() {
        return mAirportsDb;
    }
}
