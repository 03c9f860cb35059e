package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here. The
 * stand-in only ever makes results with no account, which are unsuccessful.
 */
public class GoogleSignInResult implements Result {
    private final GoogleSignInAccount signInAccount;

    public GoogleSignInResult(GoogleSignInAccount signInAccount) {
        this.signInAccount = signInAccount;
    }

    /**
     * Decided by a non-null account here; the real result checks its status.
     */
    public boolean isSuccess() {
        return signInAccount != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return signInAccount;
    }
}
