package com.syrino.android.app.callbacks

import app.callbacks2.MultiActionConsumer
import app.dispatch2.DispatchAction
import java.io.Serializable

/**
 * Drops calls that arrive while an earlier one is still running. [isBusy] is set while a call
 * runs ([isReady] and [isExecuted] name the same flag); [reset] or [release] clears it.
 */
class MNDebouncer : Serializable {

    var isBusy: Boolean = false

    var isReady: Boolean
        get() = isBusy
        set(value) {
            isBusy = value
        }

    var isExecuted: Boolean
        get() = isBusy
        set(value) {
            isBusy = value
        }

    fun reset() {
        isBusy = false
    }

    fun release() = reset()

    /** An action that runs [action] unless a debounced call is still running. */
    fun debouncedAction(action: MNAction): MNAction = DispatchAction(this, { action.runThrows() }, 16)

    /** A consumer that passes its value to [consumer] unless a debounced call is still running. */
    @Suppress("UNCHECKED_CAST")
    fun <T> debouncedConsumer(consumer: MNConsumer<in T>): MNConsumer<T> = MNConsumer { MultiActionConsumer(this, { v: Any? -> consumer.acceptThrows(v as T) }, 13).accept(it) }
}
