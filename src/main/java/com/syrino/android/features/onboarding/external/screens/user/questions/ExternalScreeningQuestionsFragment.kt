/*
 * Shows the screening questions: a header with the network's name, one edit component per answer
 * model, and the footer when the model has one. The view model is not built here. It is requested
 * from the current strategy for the screening questions screen, so the strategy's type decides
 * which questions model subclass backs the screen.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen

/** One field per screening question of the bundle being joined; next sends the answers. */
class ExternalScreeningQuestionsFragment : BaseExternalOnboardingComponentFragment<ExternalScreeningQuestionsFragmentModel>() {

    /**
     * The cast throws if the strategy returns a model that isn't a screening questions model.
     */
    override fun onSetupViewModel() = strategy.createViewModel(this, ExternalOnboardingScreen.SCREENING_QUESTIONS) as ExternalScreeningQuestionsFragmentModel

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader("A few questions", viewModel.contextualNetwork.name)
        viewModel.answerModels.forEach { addBodyComponent(EditComponent(it)) }
        viewModel.footerModel?.let { addFooterComponent(ExternalOnboardingFooterComponent(it)) }
    }
}
