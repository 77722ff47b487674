// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics). It is served, but
// it starts only with Google's Gradle plugin config and merged library manifests, which this build
// has not. It writes the custom keys and recorded exceptions to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
        Log.i(TAG, "Custom keys: " + keysAndValues.keysAndValues);
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Recorded exception", throwable);
    }
}
