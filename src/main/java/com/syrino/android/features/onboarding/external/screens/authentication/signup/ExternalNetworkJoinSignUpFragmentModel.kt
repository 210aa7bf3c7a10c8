/*
 * Sign-up screen model for joining the intermediate network held by AppSession. Its three social
 * buttons call the inherited login handlers and share one click analytics model. Pressing sign-up
 * marks the footer's next button busy, then runs performUserAuthorization. If that succeeds it
 * joins the network and advances the strategy. Both failure callbacks clear the busy state. The
 * class is open, so it can be subclassed.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

open class ExternalNetworkJoinSignUpFragmentModel(handler: SubscriptionHandler)
    : ExternalSignUpFragmentModel(handler) {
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

        // Results are not used
        SharedPrefUtil.getBoolean("pref_showed_new_community_alert", false)
        AppConfig.getSavedNetworksCount()
    }

    override fun onSignUpButtonPressed() {
        val onNetworkJoined: () -> Unit = { strategy.goForward() }
        // Reads footerModel again when invoked, instead of reusing the footer captured below.
        val onNetworkJoinFailed: () -> Unit = { footerModel?.markNextButtonNotBusy() }

        // With no footer the press is ignored, so the button is never marked busy without a footer
        // to clear it.
        val footer = footerModel ?: return
        footer.markNextButtonBusy()

        // The first argument is true when the intermediate network is private or paid. For
        // example, a private free network gives true and a public free one gives false.
        // AppSession.getIntermediateNetwork() is read twice.
        performUserAuthorization(
            AppSession.getIntermediateNetwork().isPrivate || AppSession.getIntermediateNetwork().isPaid,
            { joinIntermediateNetwork(onNetworkJoined, onNetworkJoinFailed) },
            { footer.markNextButtonNotBusy() }
        )
    }
}
