/*
 * Builds the pending approval screen: the bundle name in the header, two text lines, a Check
 * status button and a footer button labelled cancel, each wired to a callback built on the view
 * model. It also registers a realtime listener so that the host's decision reaches the model.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import app.actions4.PendingApprovalConsumer
import app.onboarding.OnboardingConsumer
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The answers were sent and wait for a host's approval: check the status again, or close. */
class InternalAlertPendingApprovalFragment : FullComponentFragment() {
    /**
     * Lazy, so it is made on first use in setup and takes its strategy from the navigator at that
     * moment.
     */
    val viewModel by lazy { InternalAlertPendingApprovalFragmentModel(this) }

    /**
     * Each setup replaces the single Realtime.inviteRequestListener, so the screen set up most
     * recently is the one that receives invite request updates.
     */
    override fun onSetupComponents() {
        viewModel.headerModel.title = InternalOnboarding.state.bundle.name
        viewModel.headerModel.onCloseClicked = { OnboardingConsumer(viewModel, 1).accept(viewModel.headerModel) }
        addHeaderComponent(InternalOnboardingHeaderComponent(viewModel.headerModel))
        addBodyComponent(
            TextComponent(TextModel().setText(R.string.application_received)),
            TextComponent(TextModel().setText(R.string.application_received_msg)),
            ButtonComponent(ButtonModel().setButtonText(MNString.fromString("Check status")).setOnClickHandler(PendingApprovalConsumer(viewModel, 0))),
        )
        // The footer's next slot is used as cancel rather than as a forward step.
        viewModel.footerModel.nextButtonModel.setButtonText(MNString.fromStringRes(android.R.string.cancel))
            .setOnClickHandler(PendingApprovalConsumer(viewModel, 1))
        addFooterComponent(InternalOnboardingFooterComponent(viewModel.footerModel))
        // The host's decision arrives on the member's realtime channel.
        Realtime.inviteRequestListener = OnboardingConsumer(viewModel, 0)
    }
}
