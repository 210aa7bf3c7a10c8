package app.delegates

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import java.io.Serializable
import timber.log.Timber

/**
 * [index] 1: the shared location could not be saved. Location is optional, so the onboarding
 * continues.
 */
class FailureConsumer(@JvmField val model: ExternalShareLocationFragmentModel, @JvmField val index: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Failed to update user location: %s. Continuing Onboarding.", error.message)
        model.goForward()
    }
}
