// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). It is served, but it starts
// only with Google's Gradle plugin config and merged library manifests, which this build has not.
// The id is made at random once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId sInstance;

    /**
     * Firebase keeps the instance id across restarts; this stub makes a new one in each process.
     */
    private final String mId = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    public String getId() {
        return mId;
    }
}
