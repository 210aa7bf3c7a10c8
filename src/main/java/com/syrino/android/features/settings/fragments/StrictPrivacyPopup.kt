/*
 * Builds a blocking popup that names the current network, with an acceptance checkbox, a Continue
 * button and a Sign out button. Checkbox changes go to CallbackDispatcher 11 together with the
 * button and the checkbox. A Continue tap marks the button busy and sends the current user's data
 * through NetworkPresenter.updateCurrentUser. Success runs DispatchAction 10 and failure goes to
 * CallbackDispatcher 12. Sign out goes to DispatchConsumer 7. Back and swipe dismissal stay off
 * until canNavigate becomes true.
 */
package com.syrino.android.features.settings.fragments

import app.callbacks2.DispatchConsumer
import app.delegates.ActionThunk
import app.dispatch2.DispatchAction
import app.dispatch4.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/**
 * A popup that stays until the member accepts the network's privacy terms ("type" argument) or
 * signs out; back and swipe are blocked meanwhile ([canNavigate]).
 */
class StrictPrivacyPopup : FullComponentFragment() {
    /**
     * Prevents a second submission while an update is in flight. Only the failure path clears it,
     * so after success further taps are ignored.
     */
    var isSubmitting = false
    var signingOut = false
    var mUseCurrentValidation = false
    /**
     * Starts false, so the popup cannot be swiped away or navigated from. Even once it is true,
     * canNavigate() also requires the base class to allow it.
     */
    var canNavigate = false

    /**
     * Goes through ActionThunk on every access rather than being cached.
     */
    val type: Int get() = ActionThunk(this, 5).invoke() as Int

    override fun isPopupNavigation(): Boolean = true

    override val canSwipeToDismiss: Boolean
        get() = canNavigate

    override fun canNavigate(): Boolean = canNavigate && super.canNavigate()

    override fun onSetupComponents() {
        super.onSetupComponents()
        addBodyComponent(TextComponent(TextModel().setText(Network.current().name)).withDefaultHorizontalMargins())
        val checkBox = CheckBoxComponent(CheckBoxModel().apply { text = MNString.fromString("I accept the terms of use and the privacy policy") })
        val accept = ButtonComponent(ButtonModel().setButtonText(MNString.fromString("Continue")))
        // Starts disabled, before the checkbox has been changed.
        accept.model.markEnabled(false)
        checkBox.model.setOnCheckChangedListener(MNConsumer<CheckBoxModel> { CallbackDispatcher(this, accept, 11, checkBox).accept(it) })
        accept.model.setOnClickHandler(MNConsumer { button ->
            if (isSubmitting) return@MNConsumer
            isSubmitting = true
            mUseCurrentValidation = true
            button.markBusy()
            // The failure callback resets isSubmitting before dispatching the error, so a later
            // tap can retry.
            NetworkPresenter.updateCurrentUser(this, Network.current().id, User.current().userData,
                MNConsumer { DispatchAction(button, this, 10).run() },
                MNConsumer { error -> isSubmitting = false; CallbackDispatcher(button, checkBox, 12, this).accept(error) })
        })
        val signOut = LegacyButtonModel().setTitle("Sign out")
        signOut.setOnClickHandler { DispatchConsumer(this, 7).accept(it) }
        addBodyComponent(checkBox.withDefaultHorizontalMargins(), accept.withDefaultHorizontalMargins(), LegacyButtonComponent(signOut).withDefaultHorizontalMargins())
    }
}
