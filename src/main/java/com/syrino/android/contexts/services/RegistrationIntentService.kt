package com.syrino.android.contexts.services

import android.app.IntentService
import android.content.Intent
import app.dispatch7.ResultConsumer
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/**
 * Registers this installation for push notifications: gets the Firebase token, hands it to the
 * server and subscribes to the app's topics.
 */
@Suppress("DEPRECATION")
class RegistrationIntentService : IntentService("RegistrationIntentService") {

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { ResultConsumer(15).accept(it) }
            .addOnFailureListener { ResultConsumer(16).accept(it) }
    }

    companion object {
        /** The topics every installation listens to. */
        @JvmStatic
        val topics: List<String> = listOf("all", "android")

        /** Sends [token] to the server as this installation's push channel. */
        @JvmStatic
        fun updateFCMInstallation(token: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
            AppConfig.installationChannel = token
            NetworkPresenter.updateFCMInstallation(null, token, onSuccess, onError)
        }
    }
}
