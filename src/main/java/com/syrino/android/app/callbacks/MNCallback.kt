package com.syrino.android.app.callbacks

import timber.log.Timber

/**
 * Runs optional callbacks: a null callback is skipped, and an exception it throws is logged
 * instead of reaching the caller.
 */
object MNCallback {

    @JvmStatic
    fun safeInvoke(action: MNAction?) {
        if (action == null) return
        try {
            action.runThrows()
        } catch (e: Exception) {
            Timber.e(e, "Callback failed")
        }
    }

    @JvmStatic
    fun <T> safeInvoke(consumer: MNConsumer<T>?, value: T) {
        if (consumer == null) return
        try {
            consumer.acceptThrows(value)
        } catch (e: Exception) {
            Timber.e(e, "Callback failed")
        }
    }

    @JvmStatic
    fun <T, U> safeInvoke(consumer: MNBiConsumer<T, U>?, first: T, second: U) {
        if (consumer == null) return
        try {
            consumer.accept(first, second)
        } catch (e: Exception) {
            Timber.e(e, "Callback failed")
        }
    }

    /** The result of [result], or [defaultValue] when there is none or it fails. */
    @JvmStatic
    fun <T> safeInvoke(result: MNResult<T>?, defaultValue: T): T {
        if (result == null) return defaultValue
        return try {
            result.run()
        } catch (e: Exception) {
            Timber.e(e, "Callback failed")
            defaultValue
        }
    }
}
