/*
 * Relays onboarding UI events to a fragment model: invite-request updates go to a conversation
 * function run on the UI thread, and header clicks and footer back clicks call the matching model
 * methods.
 */
package app.onboarding

import app.chat.internal.ConversationFunction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import java.io.Serializable

// Forwards onboarding events to [model]; [kind] selects the event.
class OnboardingConsumer(
    @JvmField val model: BaseInternalOnboardingFragmentModel,
    @JvmField val kind: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        when (kind) {
            0 -> {
                val payload = result as InviteRequestUpdateData
                AppUtil.runOnUiThread(ConversationFunction(payload, model, 2))
            }
            1 -> {
                result as InternalOnboardingHeaderModel
                model.onHeaderClicked()
            }
            else -> {
                result as InternalOnboardingFooterModel
                model.onFooterBackClicked()
            }
        }
    }
}
