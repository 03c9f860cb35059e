package com.google.firebase;

import android.content.Context;

/**
 * Stands in for Firebase (the Firebase Auth service), which is not served here.
 */
public class FirebaseApp {
    private FirebaseApp() {
    }

    /**
     * Returns null, as the real one does for an app that carries no Firebase options.
     */
    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
