package com.google.android.gms.common.api;

/**
 * Stands in for Google Play services (the Google sign-in service), which is not served here.
 */
public final class Api<O extends Api.ApiOptions> {
    public interface ApiOptions {
        interface HasOptions extends ApiOptions {
        }

        interface Optional extends HasOptions {
        }
    }
}
