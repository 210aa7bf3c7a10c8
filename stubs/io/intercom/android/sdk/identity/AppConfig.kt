// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the workspace's
// settings for the messenger.
package io.intercom.android.sdk.identity

class AppConfig
