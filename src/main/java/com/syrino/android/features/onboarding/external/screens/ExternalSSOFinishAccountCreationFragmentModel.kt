/*
 * Holds the two name fields and the finish button; a click calls submitForm. submitForm trims both
 * names and stops on an empty one or while a submit is in progress. Otherwise it stores the names
 * on the current user and commits: success runs a contextual action, and an error goes to a
 * callback that is given the button.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions2.ContextualAction
import app.buttoncallbacks.BusyResetErrorCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** After single sign-on, the user gives the name their new account shows. */
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    val firstName = EditModel().apply { hintText = MNString.fromString("First name") }
    val lastName = EditModel().apply { hintText = MNString.fromString("Last name") }

    val actionButton: ButtonModel = ButtonModel().apply {
        buttonText = MNString.fromString("Finish")
        onClickHandler = MNConsumer<ButtonModel> { submitForm() }
    }

    /** Saves the names, then the flow goes on. */
    fun submitForm() {
        // Text is read through handler.viewContext; input made only of spaces becomes empty after
        // trim.
        val first = firstName.inputText.get(handler.viewContext).trim()
        val last = lastName.inputText.get(handler.viewContext).trim()
        // Example: a first name of three spaces trims to "" and the method returns without marking
        // the button busy.
        if (first.isEmpty() || last.isEmpty() || actionButton.isBusy) return
        // Set before the commit, so further taps return at the check above while it is busy.
        actionButton.markBusy()
        User.current().apply {
            setFirstName(first)
            setLastName(last)
            commitChanges(handler, ContextualAction(this@ExternalSSOFinishAccountCreationFragmentModel, 11), BusyResetErrorCallback(actionButton, 0))
        }
    }
}
