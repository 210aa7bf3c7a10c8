package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** Messages passed between parts of the app that don't know each other. */
object Message {

    /**
     * A channel of messages of type [T]: everything sent reaches the collectors subscribed at that
     * time, in the order sent.
     */
    class Bus<T> {

        private val messages = MutableSharedFlow<T>(extraBufferCapacity = 64)

        suspend fun send(message: T) {
            messages.emit(message)
        }

        /** Sends [message] from [scope], without waiting. */
        fun send(message: T, scope: CoroutineScope) {
            scope.launch { send(message) }
        }

        fun subscribe(): Flow<T> = messages.asSharedFlow()
    }
}
