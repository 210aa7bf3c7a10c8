// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): what the in-app
// overlay shows.
package io.intercom.android.sdk.models

class OverlayState
