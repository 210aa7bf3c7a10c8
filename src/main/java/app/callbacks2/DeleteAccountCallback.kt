/*
 * Handles the two events of the delete-account settings screen, and kind selects which one. Kind 0
 * is a checkbox change that decides again whether the delete button is enabled. Any other kind is
 * the delete button press. It marks the button busy and asks NetworkPresenter.deleteAccount to
 * delete the account for the current network, with DispatchAction (kind 9) for success and
 * BusyResetErrorCallback (kind 6) for errors. Both get the same button model.
 */
package app.callbacks2

import app.dispatch2.DispatchAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.ui.components.CheckBoxModel
import app.handlers2.BusyResetErrorCallback
import java.io.Serializable

// The action performed is selected by [kind].
class DeleteAccountCallback(
    private val fragment: SettingsDeleteAccountFragment,
    val kind: Int,
) : MNConsumer<Any?>,
    Serializable
{
    override fun acceptThrows(t: Any?)
    {
        when (kind)
        {
            0 ->
            {
                // The cast throws ClassCastException if the value delivered does not match the
                // kind.
                val model = t as CheckBoxModel
                with(fragment) {
                    // Confirm checked, hasActiveAppleSubscription true and the subscription box
                    // unchecked gives false. Without that subscription flag, the confirm box alone
                    // decides.
                    deleteAccountButtonComponent.model.markEnabled(
                        confirmCheckBoxComponent.model.isChecked && (if (User.current().hasActiveAppleSubscription) appleSubscriptionCheckBoxComponent.model.isChecked else true)
                    )
                }
            }

            else ->
            {
                val model = t as ButtonModel
                model.markBusy()
                // The network id is read at press time, so the request targets whichever network
                // is current then.
                Network.current().id.let { id ->
                    NetworkPresenter.deleteAccount(
                        fragment,
                        id,
                        DispatchAction(fragment, model, 9),
                        BusyResetErrorCallback(model, 6),
                    )
                }
            }
        }
    }
}
