package com.google.firebase.auth;

import android.net.Uri;

/**
 * Stands in for the Firebase Auth service, which is not served here. Nobody is ever signed in,
 * so no user is ever made.
 */
public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
