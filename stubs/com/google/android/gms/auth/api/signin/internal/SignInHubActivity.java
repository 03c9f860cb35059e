package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the Google sign-in service (play-services-auth), which is not served here. It
 * answers the sign-in intent at once: cancelled, with no account in the result.
 */
public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The real activity shows the account picker before returning.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
