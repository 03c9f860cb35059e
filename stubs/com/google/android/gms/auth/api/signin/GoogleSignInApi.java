/*
 * Lacks the real interface's silentSignIn and revokeAccess.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here.
 */
public interface GoogleSignInApi {
    Intent getSignInIntent(GoogleApiClient client);

    PendingResult<Status> signOut(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
