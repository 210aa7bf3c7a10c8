// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the identity of a
// user to sign in.
package io.intercom.android.sdk.identity

class Registration private constructor() {
    var userId: String? = null
        private set

    fun withUserId(userId: String): Registration {
        this.userId = userId
        return this
    }

    companion object {
        @JvmStatic
        fun create(): Registration = Registration()
    }
}
