/*
 * Builds the sign-up screen from an ExternalSignUpFragmentModel that the onboarding strategy
 * creates for the SIGN_UP screen. Setup adds body components from top to bottom: first and last
 * name side by side, email, password, terms, the create-account button, sign-in text, a divider, a
 * "continue with" label and the social buttons. An informer box and a keyboard listener follow
 * only when informer text exists. After the base creates components, the model's
 * onComponentsCreated hook runs, so subclasses can adjust the shared models, such as hiding the
 * sign-in text.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.os.Bundle
import android.view.LayoutInflater
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.ExternalGoogleSignInHandler
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.fragments.annotations.Secure
import com.syrino.android.ui.utils.KeyboardHandler

/**
 * The model type is declared here as the base sign-up model; the concrete subclass comes from the
 * strategy in onSetupViewModel.
 */
@Secure
class ExternalSignUpFragment : BaseExternalOnboardingComponentFragment<ExternalSignUpFragmentModel>() {
    private lateinit var firstNameInput: EditComponent
    private lateinit var lastNameInput: EditComponent
    /**
     * Public lateinit, assigned only when informer text is present; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var informerContainer: ContainerComponent

    override fun onCreateComponents(inflater: LayoutInflater, savedInstanceState: Bundle?) {
        super.onCreateComponents(inflater, savedInstanceState)

        // Called after the base call, so the model's subclass hook runs once the base fragment has
        // created its components.
        viewModel.onComponentsCreated()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // This right margin and the left margin on lastNameInput together make the gap between the
        // two name fields.
        firstNameInput = EditComponent(viewModel.firstName).apply {
            withRightMarginRes(R.dimen.side_gutter_6)
        }

        lastNameInput = EditComponent(viewModel.lastName).apply {
            withLeftMarginRes(R.dimen.side_gutter_6)
        }

        val splitContainerComponent: HorizontalSplitContainerComponent =
            HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                model.apply {
                    columnWidth = 0
                }
                leftComponent = firstNameInput
                rightComponent = lastNameInput
                withBottomMarginRes(R.dimen.side_gutter_2)
            }

        addBodyComponent(splitContainerComponent)

        EditComponent(viewModel.emailModel).apply {
            withBottomMarginRes(R.dimen.side_gutter_2)
            addBodyComponent(this)
        }

        EditComponent(viewModel.passwordModel).apply {
            withBottomMarginRes(R.dimen.side_gutter)
            addBodyComponent(this)
        }

        TextComponent(viewModel.termsTextModel).apply {
            horizontalAlignment = 1
            withBottomMarginRes(R.dimen.side_gutter)
            addBodyComponent(this)
        }

        ButtonComponent(viewModel.createAccountButtonModel).apply {
            withBottomMarginRes(R.dimen.side_gutter_half)
            addBodyComponent(this)
        }

        TextComponent(viewModel.signInTextModel).apply {
            withBottomMarginRes(R.dimen.side_gutter_3)
            horizontalAlignment = 1
            addBodyComponent(this)
        }

        DividerComponent.separator(
            ifDarkLight(MNColor.white_alpha15, MNColor.semantic_placeholder)
        ).apply {
            withBottomMarginRes(R.dimen.side_gutter_4)
            addBodyComponent(this)
        }

        TextModel().apply {
            text = MNString.fromStringRes(R.string.continue_with_platform)
            setStyle(TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        }.also {
            addBodyComponent(TextComponent(it))
        }

        // The Google button is added only when the handler reports support; the Facebook and
        // LinkedIn buttons are always added.
        if (ExternalGoogleSignInHandler.isGoogleSignInSupported()) {
            addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.googleSignInButtonModel))
        }

        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.facebookSignInButtonModel))
        addBodyComponent(ExternalSocialSignInButtonComponent(viewModel.linkedInSignInButtonModel))

        // MNString.EMPTY counts as no informer; takeUnless turns it into null.
        val informerHtml = viewModel.informerTextHtml.takeUnless { it == MNString.EMPTY }

        // With no informer text the method returns here, so the spacer, the informer box and the
        // keyboard listener below are not set up.
        informerHtml ?: return

        ContainerModel().apply {
            // An empty container with a fixed height serves as a spacer before the informer box.
            fixedHeight = resolveDimen(R.dimen.side_gutter_5)
        }.also {
            addBodyComponent(ContainerComponent(it))
        }

        ContainerComponent(viewModel.informerContainerModel).apply {
            style = ContainerComponent.Style.BOX

            TextModel().apply {
                textAsHtml = informerHtml
                setStyle(TextStyle.FOOTNOTE)
                withHorizontalPaddingRes(R.dimen.side_gutter)
                withVerticalPaddingRes(R.dimen.side_gutter_2)
                useThemeForLinks = false
            }.also {
                addChild(TextComponent(it).apply {
                    withInformerHorizontalAlignment(1)
                })
            }

            informerContainer = this
        }.also {
            // Unlike every other component here, the informer box goes through
            // addInformerComponent rather than addBodyComponent.
            addInformerComponent(it)
        }

        // The model's areSocialsLocked flag mirrors keyboard visibility: true while the keyboard
        // is shown, false once it hides.
        KeyboardHandler.bindKeyboardListener(requireView(), this) {
            isKeyboardShowing -> viewModel.areSocialsLocked.set(isKeyboardShowing)
        }
    }

    override fun onSetupViewModel(): ExternalSignUpFragmentModel {
        // The cast throws ClassCastException if the strategy returns a model that is not an
        // ExternalSignUpFragmentModel for SIGN_UP.
        return strategy.createViewModel(
            this,
            ExternalOnboardingScreen.SIGN_UP
        ) as ExternalSignUpFragmentModel
    }
}
