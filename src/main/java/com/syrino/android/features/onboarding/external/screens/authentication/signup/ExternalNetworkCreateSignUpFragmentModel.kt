/*
 * Sign-up screen model for the network-creation flow, built on the shared external sign-up model.
 * It reports Network.EMPTY as its contextual network and logs its screen view without a user
 * session. Its three social buttons call the inherited login handlers and share one click
 * analytics model. Once the inherited setup has run, the sign-in text is hidden. Pressing sign-up
 * advances the strategy directly, with no network join or authorization step.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNetworkCreateSignUpFragmentModel(
    handler: SubscriptionHandler
) : ExternalSignUpFragmentModel(handler) {
    /**
     * A getter rather than a stored value, so Network.EMPTY is returned afresh on every access.
     */
    override val contextualNetwork: Network
        get() = Network.EMPTY

    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel =
        ViewScreenAnalyticsEventModel.createEventModelNoUserSession(
            ViewScreenEvent.NETWORK_CREATION_SIGN_UP,
            ObjectType.MEMBER_FUNNEL
        )

    /**
     * Each social button gets its click handler and the shared socialSignUpClickAnalyticModel
     * before it is handed to the fragment.
     */
    override val googleSignInButtonModel = createGoogleButtonModel().apply {
        onClickHandler = {
            onLoginWithGoogleButtonPressed()
        }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val facebookSignInButtonModel = createFacebookButtonModel().apply {
        onClickHandler = {
            onLoginWithFacebookButtonPressed()
        }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override val linkedInSignInButtonModel = createLinkedInButtonModel().apply {
        onClickHandler = {
            onLoginWithLinkedInButtonPressed()
        }
        clickAnalyticsEventModel = socialSignUpClickAnalyticModel
    }

    override fun onComponentsCreated() {
        super.onComponentsCreated()

        // Runs after super.onComponentsCreated(), so hiding the sign-in text applies on top of
        // whatever the inherited setup did to that model.
        signInTextModel.gone()
    }

    override fun onSignUpButtonPressed() {
        strategy.goForward()
    }
}
