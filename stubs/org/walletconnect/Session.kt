// Stand-in for the WalletConnect v1 client (not served): the session with a wallet and the types it
// reports to its callbacks. The session itself is the app's WcSession.
package org.walletconnect

interface Session {

    /** The description of an app or wallet shown to the other side. */
    data class PeerMeta(
        val url: String?,
        val name: String?,
        val description: String?,
        val icons: List<String>?,
    )

    interface Callback {
        fun onStatus(status: Status)
    }

    sealed class Status {
        object Approved : Status()
        object Closed : Status()
        data class Error(val throwable: Throwable) : Status()
    }

    sealed class MethodCall {
        /** The wallet's answer to the call with [id]. */
        data class Response(val id: Long, val result: Any?) : MethodCall()
    }
}
