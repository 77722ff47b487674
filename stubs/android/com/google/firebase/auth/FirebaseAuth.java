// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth), which Maven Central
// does not serve: the app's sign-in service. It keeps the signed-in user in this process only and
// starts signed out; signing in with an e-mail address makes a user whose uid comes from that
// address, so every app instance that signs in with the same address is the same user.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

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

    /** Signs in the user of this e-mail address; its uid is the address's SHA-256, 28 hex digits. */
    public FirebaseUser signInWithEmail(String email) {
        // Firebase signs in asynchronously and checks a password; this stub signs in at once, with
        // no password.
        String address = email.trim().toLowerCase(Locale.ROOT);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(address.getBytes(StandardCharsets.UTF_8));
            StringBuilder uid = new StringBuilder();
            for (int i = 0; i < 14; i++) {
                uid.append(String.format("%02x", hash[i]));
            }
            mCurrentUser = new FirebaseUser(uid.toString(), address);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return mCurrentUser;
    }

    public void signOut() {
        mCurrentUser = null;
    }
}
