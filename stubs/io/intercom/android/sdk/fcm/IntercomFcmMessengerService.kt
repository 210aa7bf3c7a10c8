// Stand-in for the Intercom SDK (a hosted support messenger that is not rebuilt here): its push message
// service.
package io.intercom.android.sdk.fcm

import android.app.Application
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessagingService

open class IntercomFcmMessengerService : FirebaseMessagingService() {
    companion object {
        /** Hands the push token [task] to Intercom; there is no Intercom workspace to send it to. */
        @JvmStatic
        fun c(application: Application, task: Task<*>) {
        }
    }
}
