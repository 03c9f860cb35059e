package com.google.android.gms.tasks;

import android.app.Activity;

/**
 * Stands in for Google Play services tasks (used by Firebase Auth), which are not served here.
 */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
