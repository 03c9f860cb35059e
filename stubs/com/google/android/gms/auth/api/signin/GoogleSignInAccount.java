package com.google.android.gms.auth.api.signin;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here. Nobody
 * is ever signed in, so no account is ever made.
 */
public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }

    public String getIdToken() {
        // Always null here; the real account holds the ID token when one was requested.
        return null;
    }
}
