// Stand-in for the WalletConnect v1 client (not served): its helper that runs a call and swallows a
// failure.
package org.walletconnect

/** The result of [func], or null when it throws an exception. */
fun <T> nullOnThrow(func: () -> T): T? = try {
    func()
} catch (e: Exception) {
    null
}
