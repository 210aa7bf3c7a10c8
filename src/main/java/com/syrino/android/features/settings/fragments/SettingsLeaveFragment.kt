/*
 * Builds the leave-network screen: a confirmation checkbox naming the current network, then an
 * Apple-subscription checkbox that is added only for users with an active Apple subscription, then
 * a warning-styled leave button that starts disabled. Both checkboxes report changes to
 * LeaveNetworkCallback variant 1, and the button's taps go to variant 0. Each callback is handed
 * this fragment, and the components are public fields of it.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.LeaveNetworkCallback
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

/**
 * Leaves the current network. The leave button is enabled only once the user confirmed, and also
 * confirmed the Apple subscription note when they have one.
 */
class SettingsLeaveFragment : BaseSettingsFragment<SettingsLeaveFragment>() {
    /**
     * Created without text, because the label names the current network and is filled in during
     * setup.
     */
    val confirmCheckBoxComponent = CheckBoxComponent(CheckBoxModel())
    val appleSubscriptionCheckBoxComponent = CheckBoxComponent(CheckBoxModel().setText(R.string.delete_account_apple_subscription_label))
    val leaveButtonComponent = ButtonComponent(ButtonModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.leaveNetworkDash)
        // The network name is read each time setup runs, so a rebuilt screen shows the network
        // that is current at that moment.
        confirmCheckBoxComponent.model.setText(MNString.fromStringRes(R.string.ok_to_leave, Network.current().name))
        confirmCheckBoxComponent.model.setOnCheckChangedListener(LeaveNetworkCallback(this, 1))
        appleSubscriptionCheckBoxComponent.model.setOnCheckChangedListener(LeaveNetworkCallback(this, 1))
        leaveButtonComponent.model.apply {
            setComponentStyle(WarningTextButtonStyle())
            setButtonText(MNString.fromStringRes(R.string.leave))
            // Each setup leaves the button disabled, before any box has been checked.
            markEnabled(false)
            setOnClickHandler(LeaveNetworkCallback(this@SettingsLeaveFragment, 0))
        }
        addBodyComponent(confirmCheckBoxComponent.withDefaultHorizontalMargins())
        // For users without an Apple subscription this box is built but never shown, so they
        // cannot change it.
        if (User.current().hasActiveAppleSubscription) {
            addBodyComponent(appleSubscriptionCheckBoxComponent.withDefaultHorizontalMargins())
        }
        addBodyComponent(leaveButtonComponent.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }
}
