/*
 * Builds the membership status screen and keeps it in step with its model. The model fetches the
 * status, turns it into an InternalMembershipProblem and calls onProblemChanged, which this
 * fragment sets so that it writes a status line and a footer button label. The footer button runs
 * a callback built on the view model.
 */
package com.syrino.android.features.onboarding.internal.screens.user.membershipstatus

import app.onboarding.OnboardingConsumer
import app.onboarding.callbacks.MembershipStatusAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Where the member's joining of the bundle stands; the footer takes the step that is open. */
class InternalMembershipStatusFragment : FullComponentFragment() {
    val viewModel by lazy { InternalMembershipStatusFragmentModel(this) }

    private val status = MembershipStatusAtAGlanceComponent.Model()

    override fun onSetupComponents() {
        viewModel.headerModel.title = InternalOnboarding.state.bundle.name
        viewModel.headerModel.onCloseClicked = { OnboardingConsumer(viewModel, 1).accept(viewModel.headerModel) }
        addHeaderComponent(InternalOnboardingHeaderComponent(viewModel.headerModel))
        addBodyComponent(MembershipStatusAtAGlanceComponent(status), CancelProgressComponent(viewModel.progressView))
        val next = viewModel.footerModel.nextButtonModel.setOnClickHandler { _: ButtonModel -> MembershipStatusAction(viewModel, 12).run() }
        addFooterComponent(InternalOnboardingFooterComponent(viewModel.footerModel))
        // Set before refreshStatus so that the first fetched problem is shown; handleProblem calls
        // it on every change.
        viewModel.onProblemChanged = MNAction {
            // The when is exhaustive over the enum, so a new problem value needs a line here
            // before the code compiles. For example, PENDING_APPROVAL shows the waiting line and
            // labels the button Check again.
            val (text, action) = when (viewModel.problem) {
                InternalMembershipProblem.PRIVATE_QUESTIONS_UNANSWERED -> "Screening questions are not answered" to "Answer the screening questions"
                InternalMembershipProblem.PENDING_APPROVAL -> "Waiting for a host's approval" to "Check again"
                InternalMembershipProblem.PAYMENT_REQUIRED -> "Payment is needed" to "Pay"
                InternalMembershipProblem.PLAN_UNAVAILABLE -> "The plan is no longer offered" to "Choose another plan"
                InternalMembershipProblem.NONE -> "You are a member" to "Done"
            }
            status.statusText = text
            next.setButtonText(MNString.fromString(action))
            // Both models are marked dirty after their text changes, so the new line and the new
            // label get shown.
            status.markDirty()
            viewModel.footerModel.markDirty()
        }
        // Starts the first fetch, which shows the progress view; the status line stays empty until
        // the fetch answers.
        viewModel.refreshStatus()
    }
}
