// Stand-in for Firebase Authentication's error (com.google.firebase:firebase-auth, not served by
// Maven Central), with its error code, e.g. "ERROR_USER_TOKEN_EXPIRED".
package com.google.firebase.auth;

public class FirebaseAuthException extends Exception {
    private final String mErrorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
