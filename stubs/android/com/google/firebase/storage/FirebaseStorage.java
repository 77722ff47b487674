// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served by Maven Central):
// the file store for attachments. It keeps each object's bytes under one local folder, by path:
// the system property "logbook.storage.dir", else "logbook-storage" in java.io.tmpdir. The whole
// JVM shares that folder, so two app instances signed in as one user see the same objects.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage sInstance;

    private long mMaxDownloadRetryTimeMillis;
    private long mMaxUploadRetryTimeMillis;
    private long mMaxOperationRetryTimeMillis;

    public static synchronized FirebaseStorage getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseStorage();
        }
        return sInstance;
    }

    /** The object at the given path, e.g. "user/abc/42". */
    public StorageReference getReference(String path) {
        File root = new File(System.getProperty("logbook.storage.dir",
                new File(System.getProperty("java.io.tmpdir"), "logbook-storage").getPath()));
        return new StorageReference(new File(root, path));
    }

    // The retry times are kept but unused: a local folder answers at once.
    public long getMaxDownloadRetryTimeMillis() { return mMaxDownloadRetryTimeMillis; }
    public void setMaxDownloadRetryTimeMillis(long millis) { mMaxDownloadRetryTimeMillis = millis; }
    public long getMaxUploadRetryTimeMillis() { return mMaxUploadRetryTimeMillis; }
    public void setMaxUploadRetryTimeMillis(long millis) { mMaxUploadRetryTimeMillis = millis; }
    public long getMaxOperationRetryTimeMillis() { return mMaxOperationRetryTimeMillis; }
    public void setMaxOperationRetryTimeMillis(long millis) { mMaxOperationRetryTimeMillis = millis; }
}
