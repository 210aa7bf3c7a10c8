package app.onboarding

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import java.io.Serializable

/**
 * The screening answers have been handled ([index] 1 paid flow, 2 unpaid flow); the footer's next
 * button is usable again.
 */
class SubmitAnswersCallback(@JvmField val footerModel: ExternalOnboardingFooterModel, @JvmField val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        footerModel.markNextButtonIdle()
    }
}
