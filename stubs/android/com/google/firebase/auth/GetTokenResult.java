// Stand-in for Firebase Authentication's ID token result (com.google.firebase:firebase-auth, not
// served by Maven Central).
package com.google.firebase.auth;

public class GetTokenResult {
    private final String mToken;

    GetTokenResult(String token) {
        mToken = token;
    }

    public String getToken() {
        return mToken;
    }
}
