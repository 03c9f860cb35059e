package com.google.firebase.auth;

/**
 * Stands in for the Firebase Auth service, which is not served here.
 */
public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Drops both tokens, which the real credential carries.
        return new AuthCredential() {
        };
    }
}
