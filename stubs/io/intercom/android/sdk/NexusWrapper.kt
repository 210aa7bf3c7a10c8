// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): its realtime
// connection, which never connects on this host.
package io.intercom.android.sdk

class NexusWrapper {
    companion object {
        /** The connection's deferred step; there is no connection to act on. */
        @JvmStatic
        fun b(wrapper: NexusWrapper) {
        }
    }
}
