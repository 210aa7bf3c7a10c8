package com.syrino.android.features.web3.connection.walletconnect.session

import org.walletconnect.Session
import timber.log.Timber

/** A WalletConnect session with one wallet: who the wallet is, its accounts and chain. */
class WcSession(val topic: String) : Session {

    class PeerData(val id: String?, val meta: Session.PeerMeta?)

    /** The wallet's answer to a session request. */
    class SessionParams(val approved: Boolean, val chainId: Long?, val accounts: List<String>?, val peerData: PeerData?)

    var peerId: String? = null
    var peerMeta: Session.PeerMeta? = null
    var accounts: List<String>? = null
    var chainId: Long? = null

    val sessionCallbacks: MutableSet<Session.Callback> = LinkedHashSet()

    @Suppress("UNCHECKED_CAST")
    fun toSessionParams(map: Map<String, *>): SessionParams {
        val approved = map["approved"] as? Boolean ?: throw IllegalArgumentException("approved missing")
        val peer = map["peerMeta"] as? Map<String, *>
        val meta = peer?.let {
            Session.PeerMeta(it["url"] as? String, it["name"] as? String, it["description"] as? String, it["icons"] as? List<String>)
        }
        return SessionParams(
            approved,
            (map["chainId"] as? Number)?.toLong(),
            map["accounts"] as? List<String>,
            PeerData(map["peerId"] as? String, meta),
        )
    }

    /** Keeps this session's state so it can be resumed while the app runs. */
    fun storeSession() {
        stored[topic] = this
    }

    fun handleError(e: Throwable) {
        Timber.w(e, "WalletConnect session %s failed", topic)
        sessionCallbacks.toList().forEach { it.onStatus(Session.Status.Error(e)) }
    }

    companion object {
        private val stored = HashMap<String, WcSession>()

        @JvmStatic
        fun restore(topic: String): WcSession? = stored[topic]
    }
}
