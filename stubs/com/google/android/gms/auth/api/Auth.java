package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here.
 * Nobody is ever signed in: the sign-in intent comes back with no account and an unsuccessful
 * result, and sign-out calls back at once.
 */
public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), SignInHubActivity.class);
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>() {
                @Override
                public void setResultCallback(ResultCallback<? super Status> callback) {
                    // Calls back inside setResultCallback, before it returns; the real result
                    // calls back once sign-out has finished.
                    callback.onResult(new Status());
                }
            };
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // Ignores data; the real method reads the account and status from it.
            return new GoogleSignInResult(null);
        }
    };

    private Auth() {
    }
}
