/*
 * Builds the membership status screen: a header with the contextual network's name, then one step
 * component for each of three fixed steps. Each step's done flag is taken from the session's
 * membership problem. Account creation is always done. The screening step is done unless the
 * problem is unanswered private questions. Approval is done only when there is no problem. For
 * example, PRIVATE_QUESTIONS_UNANSWERED leaves the screening and approval steps open. Only the
 * screening step carries an action, and that action begins the private questions and approval
 * strategy.
 */
package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent

/** The steps between the user and membership of the network; an open step is taken from here. */
class ExternalMembershipStatusFragment : BaseExternalOnboardingComponentFragment<BaseExternalOnboardingComponentFragmentModel>() {

    override fun onSetupViewModel() = BaseExternalOnboardingComponentFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Membership status", viewModel.contextualNetwork.name)
        // Read once here; each step keeps the boolean it was built with, so later changes to the
        // problem do not reach these steps.
        val problem = AppSession.membershipStatus.problem
        listOf(
            ExternalMembershipStatusStep(MNString.fromString("Create your account"), true) {},
            ExternalMembershipStatusStep(MNString.fromString("Answer the screening questions"), problem != ExternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED) {
                viewModel.beginStrategy(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
            },
            ExternalMembershipStatusStep(MNString.fromString("Approval by the hosts"), problem == ExternalMembershipProblem.NONE) {},
        ).forEach { addBodyComponent(ExternalMembershipStatusStepComponent(ExternalMembershipStatusStepComponent.Model(it))) }
    }
}
