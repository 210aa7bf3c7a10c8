/*
 * Builds the screening questions form. It adds one multi-line edit field for each question of the
 * view model, prefilled from InternalOnboarding.requestAccess.answers by question id, and passes
 * each edit to the model as it is typed. The footer's Next button hands the footer model to a
 * consumer built on the view model.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import android.text.InputType
import app.onboarding.OnboardingConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** One field per profile question of the bundle; next sends the answers. */
class InternalScreeningQuestionsFragment : FullComponentFragment() {
    val viewModel by lazy { InternalScreeningQuestionsFragmentModel(this) }

    override fun onSetupComponents() {
        viewModel.headerModel.title = InternalOnboarding.state.bundle.name
        viewModel.headerModel.onCloseClicked = { OnboardingConsumer(viewModel, 1).accept(viewModel.headerModel) }
        addHeaderComponent(InternalOnboardingHeaderComponent(viewModel.headerModel))
        viewModel.questions.forEach { question ->
            addBodyComponent(EditComponent(EditModel().apply {
                titleText = MNString.fromString(question.question)
                // The flags combine bitwise: plain text that may span several lines.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                // A question with no stored answer starts empty instead of showing null.
                inputText = MNString.fromString(InternalOnboarding.requestAccess.answers[question.id].orEmpty())
                // Every text change reaches setAnswer with this field's question id, so the
                // answers stay keyed the same way as InternalRequestAccess.answers.
                onTextChanged = { viewModel.setAnswer(question.id, it) }
            }))
        }
        viewModel.footerModel.nextButtonModel.setButtonText(MNString.fromString("Next")).setOnClickHandler { SwitchedConsumer(viewModel, 8).accept(viewModel.footerModel) }
        addFooterComponent(InternalOnboardingFooterComponent(viewModel.footerModel))
    }
}
