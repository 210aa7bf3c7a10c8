package com.syrino.android.app.managers

import com.syrino.android.app.network.CommandError
import java.io.Serializable

/**
 * Outcome of a session step. [errorCode] is [SUCCESS] or says what failed; [originalError] is the
 * request error behind a failure.
 */
class AppSessionResult private constructor(
    val errorCode: Int,
    private val error: CommandError?,
) : Serializable {

    val isSuccess: Boolean get() = errorCode == SUCCESS

    val originalError: CommandError get() = error ?: CommandError.genericError()

    override fun toString(): String = "AppSessionResult(errorCode=$errorCode, error=${error?.message})"

    companion object {
        const val SUCCESS = 0
        const val GENERAL_FAILURE = 1
        const val INVALID_SESSION = 2
        const val MUAT_FAILURE = 3
        const val EXTERNAL_AUTHORIZATION_FAILURE = 100
        const val ACCOUNT_EXISTS = 110
        const val AUTHORIZATION_FAILURE = 200
        const val NETWORK_NOT_FOUND = 300

        @JvmStatic
        fun success() = AppSessionResult(SUCCESS, null)

        @JvmStatic
        fun generalFailure(error: CommandError) = AppSessionResult(GENERAL_FAILURE, error)

        @JvmStatic
        fun invalidSession() = AppSessionResult(INVALID_SESSION, null)

        /** The multi-use access token could not be turned into a user token. */
        @JvmStatic
        fun muatFailure(error: CommandError) = AppSessionResult(MUAT_FAILURE, error)

        @JvmStatic
        fun networkFetchFailure(error: CommandError) = AppSessionResult(
            when (error.status) {
                401, 403, 498 -> AUTHORIZATION_FAILURE
                404 -> NETWORK_NOT_FOUND
                else -> GENERAL_FAILURE
            },
            error
        )

        /** [external]: the sign-up went through an outside sign-in provider. */
        @JvmStatic
        fun signUpFailure(error: CommandError, external: Boolean) = AppSessionResult(
            when {
                error.status == 409 -> ACCOUNT_EXISTS
                external && (error.status == 401 || error.status == 403) -> EXTERNAL_AUTHORIZATION_FAILURE
                else -> GENERAL_FAILURE
            },
            error
        )
    }
}
