package com.syrino.android.app.network

import com.syrino.android.data.constants.ErrorCode

/**
 * A failed request: [status] is the HTTP status (0 when no response arrived), [message] the
 * server's error text, or a generic one, and [code] the server's error code, if it sent one.
 */
class CommandError @JvmOverloads constructor(
    val status: Int,
    override val message: String,
    val body: String? = null,
    cause: Throwable? = null,
    val code: String? = null,
) : Exception(message, cause) {

    fun isCode(errorCode: ErrorCode): Boolean = code == errorCode.code

    fun isAnyOfStatus(vararg statuses: Int): Boolean = status in statuses

    fun isStatus(statusCode: Int): Boolean = status == statusCode

    override fun toString(): String = "CommandError(status=$status, message=$message)"

    companion object {
        const val GENERIC_MESSAGE = "Something went wrong. Please try again."

        @JvmStatic
        fun genericError(): CommandError = CommandError(0, GENERIC_MESSAGE)

        @JvmStatic
        fun fromThrowable(throwable: Throwable): CommandError =
            throwable as? CommandError ?: CommandError(0, throwable.message ?: GENERIC_MESSAGE, null, throwable)
    }
}
