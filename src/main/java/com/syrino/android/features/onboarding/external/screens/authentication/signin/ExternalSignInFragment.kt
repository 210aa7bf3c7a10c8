/*
 * Builds the sign-in screen from its model: a header naming the network being joined, then the
 * email field, the password field, the sign-in button and the forgot-password link, in that order,
 * and a fixed note inside an informer container. Whether the keyboard is showing is passed on each
 * change to a DispatchConsumer built on this fragment.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import app.callbacks2.DispatchConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

@Secure
class ExternalSignInFragment : BaseExternalOnboardingComponentFragment<ExternalSignInFragmentModel>() {
    /** The note under the form; hidden while the keyboard is up. */
    var informer: ContainerComponent? = null
        private set

    override fun onSetupViewModel() = ExternalSignInFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Sign in", viewModel.contextualNetwork.name)
        addBodyComponent(EditComponent(viewModel.emailField))
        addBodyComponent(EditComponent(viewModel.passwordField))
        addBodyComponent(ButtonComponent(viewModel.actionButton))
        addBodyComponent(TextComponent(viewModel.forgotPasswordTextModel))
        // The container goes to addInformerComponent inside also, before the assignment, so
        // informer holds the same instance that is on screen.
        informer = ContainerComponent().apply {
            addChild(TextComponent(TextModel().apply { text = MNString.fromString("Use the e-mail address you joined with.") }))
        }.also { addInformerComponent(it) }
        val onKeyboard = DispatchConsumer(this, 8)
        // requireView throws IllegalStateException when the fragment has no view, so this setup
        // must run once the view exists.
        KeyboardHandler.bindKeyboardListener(requireView(), this) { showing -> onKeyboard.accept(showing) }
    }
}
