package com.google.android.gms.tasks;

/**
 * Stands in for Google Play services tasks (used by Firebase Auth), which are not served here.
 */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
