/*
 * Builds the plan choice screen: the bundle name in the header, one button for each plan of
 * InternalOnboarding.state.bundle, and a footer button labelled with the platform's cancel text. A
 * plan button stores that plan and moves the strategy forward; the header's close begins ABORT.
 */
package com.syrino.android.features.onboarding.internal.screens

import app.onboarding.OnboardingConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Lists the bundle's plans; picking one goes on to payment confirmation. */
class InternalPlanSelectionFragment : FullComponentFragment() {
    val viewModel by lazy { InternalPlanSelectionFragmentModel(this) }

    override fun onSetupComponents() {
        viewModel.headerModel.title = InternalOnboarding.state.bundle.name
        viewModel.headerModel.onCloseClicked = { viewModel.onHeaderClicked() }
        addHeaderComponent(InternalOnboardingHeaderComponent(viewModel.headerModel))
        // An empty plan list leaves the body with no buttons, so only cancel and close remain.
        viewModel.plans.forEach { plan ->
            val button = ButtonModel().setButtonText(MNString.fromString(plan.name))
                .setOnClickHandler { _: ButtonModel -> viewModel.selectPlan(plan) }
            addBodyComponent(ButtonComponent(button))
        }
        // The footer's next button is relabelled as cancel; a tap passes the footer model to a
        // consumer built on the view model.
        viewModel.footerModel.nextButtonModel.setButtonText(MNString.fromStringRes(android.R.string.cancel))
            .setOnClickHandler { _: ButtonModel -> OnboardingConsumer(viewModel, 2).accept(viewModel.footerModel) }
        addFooterComponent(InternalOnboardingFooterComponent(viewModel.footerModel))
    }
}
