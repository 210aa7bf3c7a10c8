package app.callbacks2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import java.io.Serializable
import timber.log.Timber

/**
 * Hands an error on to [consumer]; [index] 6 is the membership status of a paid network that
 * could not be created after sign-up.
 */
class ConsumerRelay(
    @JvmField val model: ExternalNetworkJoinSignUpFragmentModel,
    @JvmField val consumer: MNConsumer<CommandError>,
    @JvmField val index: Int,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (index) {
            else -> {
                Timber.w("Failed to create membership status after sign up: %s", error.message)
                MNCallback.safeInvoke(consumer, error)
            }
        }
    }
}
