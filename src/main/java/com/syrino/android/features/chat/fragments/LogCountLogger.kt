package com.syrino.android.features.chat.fragments

import timber.log.Timber

/**
 * Result of counting the local log lines: the count, or the error that stopped the count (the
 * other argument is then null).
 */
class LogCountLogger : (Any?, Any?) -> Unit {
    override fun invoke(count: Any?, error: Any?) {
        if (error is Throwable) {
            Timber.w(error, "Failed to count log entries")
        } else {
            Timber.d("Log database holds %s entries", count)
        }
    }
}
