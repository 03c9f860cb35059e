package com.google.android.gms.common.api;

/**
 * Stands in for Google Play services (the Google sign-in service), which is not served here.
 */
public final class Status implements Result {
}
