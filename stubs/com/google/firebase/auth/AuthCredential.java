package com.google.firebase.auth;

/**
 * Stands in for the Firebase Auth service, which is not served here.
 */
public abstract class AuthCredential {
}
