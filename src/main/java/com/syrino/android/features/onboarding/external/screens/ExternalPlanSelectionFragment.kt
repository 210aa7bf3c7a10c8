/*
 * Builds the plan chooser: one button for each plan in the model's list, and a sign-in button in
 * the footer. Each plan button runs a contextual action and then records that plan. Body touch
 * interception is switched off every time the screen resumes.
 */
package com.syrino.android.features.onboarding.external.screens

import app.actions2.ContextualAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment

class ExternalPlanSelectionFragment : BaseExternalOnboardingComponentFragment<ExternalPlanSelectionFragmentModel>() {

    override fun onSetupViewModel() = ExternalPlanSelectionFragmentModel(this)

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("Choose your plan")
        // With an empty plans list, only the header and the sign-in footer appear.
        viewModel.plans.forEach { plan ->
            addBodyComponent(ButtonComponent(ButtonModel().apply {
                buttonText = MNString.fromString(plan.name)
                onClickHandler = MNConsumer<ButtonModel> {
                    // Runs before selectPlan, so it happens before the plan is stored and the flow
                    // moves forward.
                    ContextualAction(this@ExternalPlanSelectionFragment, 9).run()
                    viewModel.selectPlan(plan)
                }
            }))
        }
        addFooterComponent(ButtonComponent(viewModel.signInButton))
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including a return from a later screen.
        toggleBodyTouchIntercept(false)
    }
}
