package app.onboarding.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.onboarding.internal.component.CancelProgressModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragmentModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/**
 * Handles values delivered to the membership status screen. Branch 0 starts
 * the cancel-progress strategy, branch 1 passes a membership problem to the
 * model, and any other branch hides the progress view and shows the error.
 */
class MembershipStatusConsumer(
    val model: InternalMembershipStatusFragmentModel,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        when (branch) {
            0 -> {
                // This cast throws for null or any type other than CancelProgressModel, and it
                // does so before the strategy starts.
                val progressModel = t as CancelProgressModel
                model.beginStrategy(InternalOnboardingStrategy.CANCEL_PROGRESS)
            }
            // The problem cast also throws on null, so branch 1 needs a non-null
            // InternalMembershipProblem.
            1 -> InternalMembershipStatusFragmentModel.handleProblem(model, t as InternalMembershipProblem)
            else -> {
                // Any branch other than 0 and 1 expects a CommandError. The progress view is
                // hidden before the error dialog appears, so both never show together.
                val error = t as CommandError
                model.progressView.gone()
                DialogUtil.showError(error)
            }
        }
    }
}
