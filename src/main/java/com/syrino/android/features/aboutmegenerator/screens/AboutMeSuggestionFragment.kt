package com.syrino.android.features.aboutmegenerator.screens

import android.os.Bundle
import app.callbacks.DeferredCompleter
import app.dispatch2.DispatchingConsumer
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.aboutmegenerator.data.AboutMeQuestions
import com.syrino.android.features.aboutmegenerator.json.response.AboutMeData
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred

/**
 * Asks the introduction writer's [questions]; the submit button (DispatchingConsumer 8) sends the
 * answers, and the written introduction becomes the user's. The request's interaction id is the
 * screen's result.
 */
class AboutMeSuggestionFragment : FullComponentFragment(), DisableSpaceContext {
    val questions by lazy { LambdaDispatcher(this, 23)() as AboutMeQuestions }

    /** One answer field per question; each model's dataTag is its question's tag. */
    val answerComponents: MutableList<EditComponent> = mutableListOf()

    /** True while the answers are being sent, so the button cannot send them twice. */
    var isSubmitting: Boolean = false

    /** True while the introduction is being written. */
    var isGenerating: Boolean = false

    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    override fun onSetupComponents() {
        titleComponent.model.setTitle(R.string.about_me)
        titleComponent.attachToFragment(this)
        answerComponents.clear()
        questions.questions.forEach { question ->
            val model = EditModel()
            model.dataTag = question.tag
            model.titleText = MNString.fromString(question.text)
            val component = EditComponent(model)
            answerComponents.add(component)
            addBodyComponent(component.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        }
        val submit = ButtonModel()
        submit.setButtonText(MNString.fromStringRes(R.string.done))
        submit.setOnClickHandler(DispatchingConsumer(this, 8))
        addBodyComponent(ButtonComponent(submit).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    /**
     * Sends the answers and waits for the written introduction. On success it becomes the user's
     * introduction (a local edit) and the screen closes with the interaction id as its result.
     */
    suspend fun submitAnswers() {
        val deferred = CompletableDeferred<Any?>()
        NetworkPresenter.generateAboutMe(this, Network.current().id, questions.answersByTag, DeferredCompleter(deferred, 12), DeferredCompleter(deferred, 13))
        when (val result = deferred.await()) {
            is SimpleResult.Success<*> -> {
                val data = result.data as AboutMeData
                User.current().setIntroductionText(data.aboutMe)
                arguments?.getString(FragmentNavigator.KEY_REQUEST_ID)?.let { FragmentNavigator.deliverResult(it, data.interactionId) }
                FragmentNavigator.handleBackPressed()
            }
            is SimpleResult.Failure<*> -> DialogUtil.showError(result.error as CommandError)
        }
    }

    override fun isPopupNavigation() = true

    companion object {
        private const val QUESTIONS = "questions"

        @JvmStatic
        fun create(questions: AboutMeQuestions): AboutMeSuggestionFragment = AboutMeSuggestionFragment().apply {
            arguments = Bundle().apply { putSerializable(QUESTIONS, questions) }
        }
    }
}
