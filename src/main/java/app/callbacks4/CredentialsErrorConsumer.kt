package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import java.io.Serializable
import timber.log.Timber

/**
 * Failures of a sign-in with [credentials]; [index] 1 is the user lookup after the token was
 * granted. [callback] gets a failed session result.
 */
class CredentialsErrorConsumer(
    @JvmField val callback: MNConsumer<Any?>,
    @JvmField val credentials: ExternalUserCredentials,
    @JvmField val index: Int,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (index) {
            else -> {
                Timber.w("Failed to fetch signed-in user: %s", error.message)
                MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(error))
            }
        }
    }
}
