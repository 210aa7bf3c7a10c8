/*
 * Walks a fixed list of onboarding screens taken from the strategy type, with the position kept in
 * index. index starts at -1, before any screen. begin places the position just before the chosen
 * screen, and goForward advances it and shows that screen's fragment. Once the list is used up,
 * goForward tells the navigator the strategy is finished. goBack steps the position back, or pops
 * the strategy from the first screen. createFragment maps screens to fragments, and
 * createViewModel builds the model a screen asks for, with the screening questions model picked by
 * strategy type.
 */
package com.syrino.android.features.onboarding.external.strategy

import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragment
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordSendingFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragment
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A running onboarding flow: walks the screens of its [type] one after the other. */
open class BaseExternalOnboardingStrategy(val type: ExternalOnboardingStrategy) {
    /**
     * Copied into a list once at construction, so positions stay fixed for the strategy's life.
     */
    private val screens = type.screens.toList()
    /**
     * -1 means no screen has been shown yet, so currentScreen gives NONE until the first
     * goForward.
     */
    private var index = -1

    /**
     * Any index outside the list, such as -1 or past the end, yields NONE.
     */
    val currentScreen: ExternalOnboardingScreen
        get() = screens.getOrElse(index) { ExternalOnboardingScreen.NONE }

    val currentScreenType: ExternalOnboardingScreen
        get() = currentScreen

    fun begin(screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE) {
        // With screens [A, B, C], begin(B) sets index to 0 and goForward shows B. The default NONE
        // is not in the list: indexOf gives -1, which is coerced to 0, then minus 1 gives -1, so
        // the first screen is shown.
        index = screens.indexOf(screen).coerceAtLeast(0) - 1
        goForward()
    }

    /** Shows the next screen, or ends the strategy after its last screen. */
    fun goForward() {
        // The navigator resumes this strategy on every call, including the call that finishes it.
        ExternalOnboarding.navigator.resume(this)
        // With three screens and index 2, index + 1 is 3, so the strategy finishes and index stays
        // on the last screen.
        if (index + 1 >= screens.size) {
            ExternalOnboarding.navigator.onStrategyFinished(this)
            return
        }
        // The index advances even when createFragment gives null; nothing is shown for that
        // screen, but it counts as reached.
        index++
        createFragment(currentScreen)?.let { FragmentNavigator.showFragment(it) }
    }

    /** Shows [screen] as a detour from the current one; going forward from it continues the strategy. */
    fun showScreen(screen: ExternalOnboardingScreen) {
        // index is not changed, so a later goForward moves to the screen after the current one,
        // not the one after screen.
        createFragment(screen)?.let { FragmentNavigator.showFragment(it) }
    }

    fun goBack() {
        ExternalOnboarding.navigator.resume(this)
        // At the first screen, or before any, the whole strategy is popped. Otherwise only index
        // moves back; no fragment is shown here.
        if (index <= 0) ExternalOnboarding.navigator.popCurrentStrategy() else index--
    }

    /**
     * Screens with no case here, NONE among them, give null, which goForward and showScreen treat
     * as nothing to show.
     */
    open fun createFragment(screen: ExternalOnboardingScreen): MBFragment? = when (screen) {
        ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragment()
        ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragment()
        ExternalOnboardingScreen.NETWORK_SEARCH -> ExternalNetworkSearchFragment()
        ExternalOnboardingScreen.NETWORK_LIST_PROMPT -> ExternalNetworkListPromptFragment()
        ExternalOnboardingScreen.NETWORK_LIST_SENDING -> ExternalNetworkListSendingFragment()
        ExternalOnboardingScreen.NETWORK_LIST_SENT -> ExternalAlertNetworkListSentFragment()
        ExternalOnboardingScreen.CHOOSER -> ExternalChooserFragment()
        ExternalOnboardingScreen.NETWORK_CATEGORY -> ExternalNetworkCategoryFragment()
        ExternalOnboardingScreen.NETWORK_NAME -> ExternalNetworkNameFragment()
        ExternalOnboardingScreen.RAISE_CURTAIN -> ExternalRaiseCurtainFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD -> ExternalForgotPasswordPromptFragment()
        ExternalOnboardingScreen.FORGOT_PASSWORD_SENDING -> ExternalForgotPasswordSendingFragment()
        ExternalOnboardingScreen.PASSWORD_SENT -> ExternalAlertPasswordSentFragment()
        ExternalOnboardingScreen.MEMBERSHIP_STATUS -> ExternalMembershipStatusFragment()
        ExternalOnboardingScreen.SCREENING_QUESTIONS -> ExternalScreeningQuestionsFragment()
        ExternalOnboardingScreen.COMPLETION -> ExternalAlertPendingApprovalOnlyFragment()
        else -> null
    }

    /**
     * Only sign up and screening questions have models here; any other screen throws
     * IllegalArgumentException naming the type and screen. For screening questions, the private
     * and paid types get their own subclasses and every other type gets the base model.
     */
    open fun createViewModel(handler: SubscriptionHandler, screen: ExternalOnboardingScreen): BaseExternalOnboardingComponentFragmentModel =
        when (screen) {
            ExternalOnboardingScreen.SIGN_UP -> ExternalNetworkJoinSignUpFragmentModel(handler)
            ExternalOnboardingScreen.SCREENING_QUESTIONS -> when (type) {
                ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ExternalPrivateScreeningQuestionsFragmentModel(handler)
                ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ExternalPaidScreeningQuestionsFragmentModel(handler)
                else -> ExternalScreeningQuestionsFragmentModel(handler)
            }
            else -> throw IllegalArgumentException("$type has no screen $screen")
        }
}
