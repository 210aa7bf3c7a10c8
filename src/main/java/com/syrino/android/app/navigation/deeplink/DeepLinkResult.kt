package com.syrino.android.app.navigation.deeplink

import com.syrino.android.app.network.CommandError

/** The outcome of handling a deep link. */
class DeepLinkResult private constructor(
    val isSuccess: Boolean,
    val errorCode: Int,
    private val error: CommandError?,
) {
    /** The failure behind the result; a generic error where there was none. */
    val originalError: CommandError
        get() = error ?: CommandError.genericError()

    override fun toString() = if (isSuccess) "DeepLinkResult(success)" else "DeepLinkResult(error $errorCode)"

    companion object {
        const val NO_ERROR = 0
        const val UNRESOLVED = 100
        const val ENDPOINT_ERROR = 101

        /** Nothing was there to handle; callers treat it like a success. */
        const val NO_LINK = 110

        fun success() = DeepLinkResult(true, NO_ERROR, null)

        fun unresolved() = DeepLinkResult(false, UNRESOLVED, null)

        fun noLink() = DeepLinkResult(false, NO_LINK, null)

        fun endpointError(error: CommandError) = DeepLinkResult(false, ENDPOINT_ERROR, error)
    }
}
