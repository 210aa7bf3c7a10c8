// Stand-in for WalletConnectKit (not served): the coroutine dispatchers its session work runs on.
package dev.pinkroom.walletconnectkit.common

import kotlinx.coroutines.CoroutineDispatcher

class Dispatchers(
    val io: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO,
    val main: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main,
)
