/*
 * Declares an empty class whose only member is an empty companion object.
 */
package com.syrino.android.features.web3.connection.walletconnect.session

class WalletConnectModule {
    companion object
}
