// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): the client. No
// Intercom workspace can be reached from this host, so a user is never signed in to it.
package io.intercom.android.sdk

import android.app.Application
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {

    /** Answers [callback] that the user could not be signed in: there is no Intercom workspace here. */
    fun loginIdentifiedUser(registration: Registration, callback: IntercomStatusCallback) {
        callback.onFailure(IntercomError(NOT_SIGNED_IN, "Intercom is not available"))
    }

    /** Opens the messenger; there is none on this host. */
    fun present() {
    }

    companion object {
        private const val NOT_SIGNED_IN = 401
        private val client = Intercom()

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
        }

        @JvmStatic
        fun client(): Intercom = client

        /** The client's deferred start-up step; nothing to start on this host. */
        @JvmStatic
        fun a(intercom: Intercom) {
        }
    }
}
