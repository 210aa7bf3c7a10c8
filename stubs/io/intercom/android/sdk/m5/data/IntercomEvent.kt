// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): an event of the
// messenger.
package io.intercom.android.sdk.m5.data

class IntercomEvent
