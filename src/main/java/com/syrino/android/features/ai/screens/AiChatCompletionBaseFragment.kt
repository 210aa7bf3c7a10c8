/*
 * Provides the shared screen for the AI completion test screens. Subclasses supply a title, a
 * dispatch kind and extra fields, and call showAnswer from their request methods. Setup lays out
 * the title, the two prompt fields, any extra fields, the submit button and a result text, in that
 * order. The result text keeps its last answer when a later request fails, since a failure only
 * shows an error dialog.
 */
package com.syrino.android.features.ai.screens

import androidx.lifecycle.lifecycleScope
import app.dispatch2.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope

/** A test bench for AI chat completions: the prompt fields, a button (DispatchingConsumer [submitKind]) and the answer. */
abstract class AiChatCompletionBaseFragment(private val title: String, private val submitKind: Int) : FullComponentFragment(), DisableSpaceContext {
    /**
     * Public, unlike the button and result models, so code outside the class can read the prompts.
     */
    val systemPromptModel = LegacyEditModel().setTitleText("System prompt")
    val userInputModel = LegacyEditModel().setTitleText("User prompt")
    private val submitModel = LegacyButtonModel().setTitle(R.string.done)
    private val resultModel = TextModel()
    private val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * Tied to the view's lifecycle, so work launched here is cancelled when the view is destroyed;
     * reading it before a view exists fails.
     */
    val coroutineScope: CoroutineScope
        get() = viewLifecycleOwner.lifecycleScope

    /** The fields under the two prompts. */
    protected open val extraInputModels: List<LegacyEditModel> = emptyList()

    override fun onSetupComponents() {
        titleComponent.model.setTitle(title)
        titleComponent.attachToFragment(this)
        submitModel.setOnClickHandler(DispatchingConsumer(this, submitKind))
        (listOf(systemPromptModel, userInputModel) + extraInputModels).forEach {
            // Each field, extras included, gets the same horizontal margins and a top margin.
            addBodyComponent(LegacyEditComponent(it).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        }
        addBodyComponent(LegacyButtonComponent(submitModel).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
        addBodyComponent(TextComponent(resultModel).withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x))
    }

    /** Runs [request] with the button busy, then shows its answer as [format] gives it, or the error. */
    protected suspend fun <T> showAnswer(request: suspend () -> SimpleResult<T, CommandError>, format: (T) -> String) {
        // The button stays busy for the whole request and is made idle before the result is
        // handled.
        submitModel.markBusy()
        val result = request()
        submitModel.markIdle()
        when (result) {
            is SimpleResult.Success -> resultModel.setText(format(result.data))
            is SimpleResult.Failure -> DialogUtil.showError(result.error)
        }
    }

    override fun isPopupNavigation() = true
}
