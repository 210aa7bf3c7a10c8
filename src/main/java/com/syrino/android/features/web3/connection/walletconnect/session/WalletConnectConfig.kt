package com.syrino.android.features.web3.connection.walletconnect.session

/** How this app describes itself to a wallet it connects to. */
class WalletConnectConfig(
    val url: String,
    val name: String,
    val description: String,
    val icons: List<String> = emptyList(),
)
