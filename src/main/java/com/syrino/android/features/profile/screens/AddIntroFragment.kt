/*
 * Edits the current user's introduction. The field starts from User.current().introductionText,
 * and any typing marks the screen dirty. The AI helper button shows loading and launches the
 * question fetch in lifecycleScope. fetchAboutMeQuestions either opens the suggestion screen for a
 * result and stores its request id, or shows an error toast, and it always runs onComplete. When
 * the matching result comes back, the field reloads the introduction from the user; save writes
 * the field to the user and ends the edit.
 */
package com.syrino.android.features.profile.screens

import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.aboutmegenerator.service.AboutMeServiceImpl
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestionsImpl
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.views.ButtonView
import kotlinx.coroutines.launch

/**
 * Fills the user's introduction. The helper button asks the AI questions (FetchAboutMeQuestionsWithView);
 * the title's done button saves.
 */
class AddIntroFragment : PromptFragment() {
    private val editComponent = LegacyEditComponent(LegacyEditModel())

    /** Id of the open about-me suggestion request; results for other ids are ignored. */
    var pendingRequestId: String = ""

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.introduction_prompt)
        // markDirty makes the title render again with the new done button.
        titleModel.setPrimaryRightTextButton(resolveString(R.string.done), MNConsumer { save() }).markDirty()
        editComponent.model.setInputText(User.current().introductionText)
        editComponent.setTextChangeHandler(MNConsumer<String> { dirty = true })
        addBodyComponent(editComponent.withDefaultHorizontalMargins())

        val helperButton = ButtonView(viewContext)
        // Same label as the profile editor's assistant button.
        helperButton.label.setText(R.string.generate_with_ai)
        helperButton.setOnClickListener {
            // Loading starts before the coroutine is launched, so the button reacts to the tap at
            // once.
            helperButton.setLoading(true)
            // lifecycleScope cancels the fetch if the fragment's lifecycle is destroyed.
            lifecycleScope.launch(block = FetchAboutMeQuestionsWithView(this, GetAboutMeQuestionsImpl(AboutMeServiceImpl()), helperButton))
        }
        addBodyComponent(ViewComponent(helperButton).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    /** Opens the suggestions on success, shows an error otherwise; [onComplete] runs either way. */
    suspend fun fetchAboutMeQuestions(getAboutMeQuestions: GetAboutMeQuestions, onComplete: MNAction) {
        when (val result = getAboutMeQuestions.invoke()) {
            is SimpleResult.Success -> pendingRequestId = FragmentNavigator.showFragmentForResult(AboutMeSuggestionFragment.create(result.data))
            is SimpleResult.Failure -> ToastUtil.showError(R.string.error_something_went_wrong)
        }
        // Runs after both branches, so cleanup such as ending the button's loading also happens on
        // failure.
        onComplete.run()
    }

    override fun onFragmentResult(requestId: String, result: java.io.Serializable?) {
        super.onFragmentResult(requestId, result)
        // A result for any other id is ignored. Clearing the stored id stops a second delivery
        // with the same id from matching again.
        if (requestId == pendingRequestId) {
            pendingRequestId = ""
            // The text is reloaded from the user, not read from result, and dirty marks the change
            // as an edit.
            editComponent.model.setInputText(User.current().introductionText)
            dirty = true
        }
    }

    private fun save() {
        // dirty is set even when the text is unchanged, so every save counts as an edit before
        // finishEdit.
        User.current().setIntroductionText(editComponent.model.inputText.get(this))
        dirty = true
        finishEdit()
    }
}
