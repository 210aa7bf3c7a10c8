package com.syrino.android.features.web3.connection.walletconnect

import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig

/** Connects a wallet through WalletConnect, described to it by [config]. */
class WalletConnectConnector(val config: WalletConnectConfig, messageSubject: String, messageContext: String) :
    BaseWalletConnector(messageSubject, messageContext) {

    /** The prefix of the deep link that hands a session to a wallet app. */
    fun createProviderPrefix(): String = "wc:"
}
