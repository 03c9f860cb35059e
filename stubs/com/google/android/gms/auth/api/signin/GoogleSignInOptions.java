package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here. The
 * options are accepted and have no effect.
 */
public class GoogleSignInOptions implements Api.ApiOptions.Optional {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions googleSignInOptions) {
        }

        /**
         * Drops serverClientId, which the real builder keeps so that sign-in returns an ID token.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
