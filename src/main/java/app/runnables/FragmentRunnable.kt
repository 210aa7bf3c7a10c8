package app.runnables

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import java.io.Serializable

/** [index] 9: the raise-curtain spinner has finished its transition; the onboarding moves on. */
class FragmentRunnable(@JvmField val fragment: ExternalRaiseCurtainFragment, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        if (fragment.isAdded) {
            fragment.viewModel.goForward()
        }
    }
}
