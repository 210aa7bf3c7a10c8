package app.delegates

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * [index] 5: sign-out from the account management step. [button] stays busy while signing out;
 * a failure makes it usable again and shows the error.
 */
class ModelAction(
    @JvmField val model: ExternalAccountManagementFragmentModel,
    @JvmField val button: ButtonModel,
    @JvmField val index: Int,
    @JvmField val handler: SubscriptionHandler,
) : MNAction, Serializable {
    override fun runThrows() = AccountActionConsumer(handler, 5).accept(button)
}
