// Stand-in for Google Play's Install Referrer library (com.android.installreferrer, not served here), which
// the Branch SDK asks how the app was installed. It has only the members Branch calls, and the Play Store's
// service is never there: every connection answers SERVICE_UNAVAILABLE, so Branch never asks for details.
package com.android.installreferrer.api;

import android.content.Context;

public class InstallReferrerClient {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(InstallReferrerStateListener listener) {
        listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static final class InstallReferrerResponse {
        public static final int SERVICE_UNAVAILABLE = 1;
    }
}
