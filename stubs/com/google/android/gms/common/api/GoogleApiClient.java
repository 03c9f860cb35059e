package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stands in for Google Play services (the Google sign-in service), which is not served here. The
 * client never connects; it only keeps the context it was built with.
 */
public abstract class GoogleApiClient {
    public abstract Context getContext();

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here; the real call connects the client with the activity's lifecycle and
         * reports failures to the listener.
         */
        public Builder enableAutoManage(FragmentActivity fragmentActivity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O extends Api.ApiOptions.HasOptions> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient() {
                @Override
                public Context getContext() {
                    return context;
                }
            };
        }
    }
}
