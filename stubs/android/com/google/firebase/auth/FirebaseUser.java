// Stand-in for Firebase Authentication's signed-in user (com.google.firebase:firebase-auth, not
// served by Maven Central). Its ID token is its uid.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String mUid;
    private final String mEmail;

    FirebaseUser(String uid, String email) {
        mUid = uid;
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getUid() {
        return mUid;
    }

    /** The user's ID token, which here is the uid; it never needs refreshing. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(mUid));
    }
}
