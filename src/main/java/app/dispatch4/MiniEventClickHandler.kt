package app.dispatch4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import timber.log.Timber

/**
 * The network could not be fetched again after a plan vanished during a purchase, so the original
 * [buyError] goes through the model's normal buy-error handling. [index] 3 is the external
 * onboarding model, 8 the internal one.
 */
class MiniEventClickHandler(
    @JvmField val index: Int,
    @JvmField val model: Any,
    @JvmField val buyError: CommandError,
    @JvmField val fragment: MBFragment,
    @JvmField val action: MNAction,
) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Failed to refresh network: %s", error.message)
        when (index) {
            3 -> (model as ExternalNonpaidPlanBuyFragmentModel).handleBuyError(buyError, fragment, action)
            else -> (model as InternalNonpaidPlanBuyFragmentModel).handleBuyError(buyError, fragment, action)
        }
    }
}
