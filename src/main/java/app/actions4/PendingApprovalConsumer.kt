package app.actions4

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalFragmentModel
import java.io.Serializable

/**
 * Button handler for the pending-approval screen: kind 0 moves forward,
 * any other kind marks the button busy and aborts onboarding.
 */
class PendingApprovalConsumer(
    val model: InternalAlertPendingApprovalFragmentModel,
    val kind: Int
) : MNConsumer<ButtonModel>, Serializable {

    /**
     * Only kind 0 moves forward; any other value aborts. The button is marked busy before the
     * abort strategy starts, so it shows progress while the abort runs.
     */
    override fun acceptThrows(arg: ButtonModel) {
        when (kind) {
            0 -> model.goForward()
            else -> {
                arg.markBusy()
                model.beginStrategy(InternalOnboardingStrategy.ABORT)
            }
        }
    }
}
