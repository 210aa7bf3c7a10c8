/*
 * Builds the delete-account screen: a confirmation checkbox, then an Apple-subscription checkbox
 * that is added only when the current user has an active Apple subscription, then a warning-styled
 * delete button that starts disabled. Both checkboxes report their changes to the same
 * DeleteAccountCallback variant, and the button's taps go to another variant. Each callback is
 * handed this fragment, and the three components are public fields of it.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.DeleteAccountCallback
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.WarningTextButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel

/**
 * Deletes the user's account on the network. The delete button is enabled only once the user
 * confirmed, and also confirmed the Apple subscription note when they have one.
 */
class SettingsDeleteAccountFragment : BaseSettingsFragment<SettingsDeleteAccountFragment>() {
    /**
     * The components are built once with the fragment, so if setup runs again it re-attaches
     * listeners to the same objects rather than making new ones.
     */
    val confirmCheckBoxComponent = CheckBoxComponent(CheckBoxModel().setText(R.string.delete_account_confirm_label))
    val appleSubscriptionCheckBoxComponent = CheckBoxComponent(CheckBoxModel().setText(R.string.delete_account_apple_subscription_label))
    val deleteAccountButtonComponent = ButtonComponent(ButtonModel())

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_delete_account)
        confirmCheckBoxComponent.model.setOnCheckChangedListener(DeleteAccountCallback(this, 0))
        appleSubscriptionCheckBoxComponent.model.setOnCheckChangedListener(DeleteAccountCallback(this, 0))
        deleteAccountButtonComponent.model.apply {
            setComponentStyle(WarningTextButtonStyle())
            setButtonText(MNString.fromStringRes(R.string.delete_my_account))
            // Each setup leaves the button disabled, before any box has been checked.
            markEnabled(false)
            setOnClickHandler(DeleteAccountCallback(this@SettingsDeleteAccountFragment, 1))
        }
        addBodyComponent(confirmCheckBoxComponent.withDefaultHorizontalMargins())
        // The Apple checkbox is always built but joins the body only for Apple subscribers; for
        // other users it is never shown, so they cannot change it.
        if (User.current().hasActiveAppleSubscription) {
            addBodyComponent(appleSubscriptionCheckBoxComponent.withDefaultHorizontalMargins())
        }
        addBodyComponent(deleteAccountButtonComponent.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }
}
