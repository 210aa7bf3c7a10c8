package com.syrino.android.data.result

/** The outcome of a request: [Success] with its [Success.data] or [Failure] with its [Failure.error]. */
sealed class SimpleResult<out T, out E> {
    data class Success<out T>(val data: T) : SimpleResult<T, Nothing>()

    data class Failure<out E>(val error: E) : SimpleResult<Nothing, E>()
}
