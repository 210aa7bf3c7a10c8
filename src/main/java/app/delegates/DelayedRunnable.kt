package app.delegates

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import java.io.Serializable

/**
 * Timed steps of the network-list sending screen: 0 turns the spinner into its done state, 1
 * moves the onboarding forward.
 */
class DelayedRunnable(@JvmField val fragment: ExternalNetworkListSendingFragment, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (!fragment.isAdded) return
        when (index) {
            0 -> (fragment.spinnerComponent.model as FancySpinnerModel).transition()
            else -> fragment.viewModel.goForward()
        }
    }
}
