package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import app.callbacks4.SessionResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The onboarding of a user from outside the app: signing up, in, or creating a network. */
object ExternalOnboarding {
    @JvmField
    val navigator = ExternalOnboardingNavigator()

    @JvmField
    val userCredentials = ExternalUserCredentials()

    /** The network the user is creating. */
    @JvmField
    var networkRegistration = ExternalNetworkRegistration()

    /** The answers to the joined network's screening questions. */
    @JvmField
    val requestAccess = ExternalRequestAccess()

    /** Title and message that the completion screen shows, set by [showStrategy]. */
    @StringRes
    var completionTitleRes: Int = 0
        private set

    @StringRes
    var completionMessageRes: Int = 0
        private set

    @JvmStatic
    fun getUserCredentials(): ExternalUserCredentials = userCredentials

    @JvmStatic
    fun isActive(): Boolean = navigator.isActive

    /** Begins [strategy] with a title and message for its screens. */
    @JvmStatic
    fun showStrategy(strategy: ExternalOnboardingStrategy, @StringRes titleRes: Int, @StringRes messageRes: Int) {
        completionTitleRes = titleRes
        completionMessageRes = messageRes
        navigator.beginStrategy(strategy)
    }

    /** Creates the network of [networkRegistration] with the user of [userCredentials] as its host, who is signed in to it. */
    @JvmStatic
    fun createNetwork(onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        val registration = networkRegistration
        val body = mapOf(
            "name" to registration.name,
            "categories" to registration.categories.filter { it.isSelected }.map { it.category },
            "user" to userCredentials.let { mapOf("first_name" to it.firstName, "last_name" to it.lastName, "email" to it.email, "password" to it.password) },
        )
        val onResult = MNConsumer<Any?> { result ->
            result as AppSessionResult
            if (result.isSuccess) { networkRegistration = ExternalNetworkRegistration(); onSuccess?.run() } else onError?.accept(result.originalError)
        }
        CommandExecutor.enqueue<CommunityCreationData>(Command("POST", "networks", CommunityCreationData::class.java, body = body), null,
            { SessionResultConsumer(10, onResult).accept(it) }, { SessionResultConsumer(11, onResult).accept(it) })
    }
}
