// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central
// does not serve: the app's sign-in service. It keeps the signed-in user in this process only and
// starts signed out.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth sInstance;

    private FirebaseUser mCurrentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    /** The signed-in user, or null while signed out. */
    public FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }
}
