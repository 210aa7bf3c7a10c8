/*
 * Does the same job for the leave-network screen, with the kinds swapped. Kind 0 is the leave
 * button press, which calls App.leaveNetwork with the fragment and ButtonLoadingAction(28). Any
 * other kind is a checkbox change that decides again whether the leave button is enabled.
 */
package app.callbacks2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.ui.components.CheckBoxModel
import java.io.Serializable

// The action performed is selected by [kind].
class LeaveNetworkCallback(
    private val fragment: SettingsLeaveFragment,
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
                val model = t as ButtonModel
                App.leaveNetwork(fragment, ButtonLoadingAction(28))
            }

            else ->
            {
                val model = t as CheckBoxModel
                with(fragment) {
                    // The button is enabled only if the confirm box is checked. When
                    // hasActiveAppleSubscription is true, the subscription box must also be
                    // checked.
                    leaveButtonComponent.model.markEnabled(
                        confirmCheckBoxComponent.model.isChecked && (if (User.current().hasActiveAppleSubscription) appleSubscriptionCheckBoxComponent.model.isChecked else true)
                    )
                }
            }
        }
    }
}
