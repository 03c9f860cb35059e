package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the Firebase Auth service, which is not served here. Nobody is ever signed in:
 * the current user is null, each listener hears so once, on the main thread, after it is added,
 * and signing in with a credential fails.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth firebaseAuth);
    }

    private FirebaseAuth() {
    }

    /**
     * Always returns the one instance; the real call throws IllegalStateException when no default
     * FirebaseApp was initialized.
     */
    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public FirebaseUser getCurrentUser() {
        return null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final Exception exception = new Exception("Sign-in is not available");
        return new Task<AuthResult>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }

            @Override
            public Exception getException() {
                return exception;
            }

            @Override
            public Task<AuthResult> addOnCompleteListener(Activity activity, OnCompleteListener<AuthResult> listener) {
                // Runs the listener at once on the caller's thread; the real task calls it on the
                // main thread after sign-in completes.
                listener.onComplete(this);
                return this;
            }
        };
    }

    public void signOut() {
    }
}
