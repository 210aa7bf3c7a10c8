// Stand-in for Huawei's install referrer API (HMS ads, not served here): only the listener type that the
// Branch SDK's code names, so that its classes load. There is no client class, so Branch finds no Huawei store.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
