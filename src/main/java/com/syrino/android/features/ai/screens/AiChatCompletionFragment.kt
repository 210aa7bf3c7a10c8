/*
 * Sends free-text completion requests with an optional token limit and shows the answer text as it
 * comes.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.features.ai.service.AiChatCompletions

/** Free-text chat completions (DispatchingConsumer 10). */
class AiChatCompletionFragment : AiChatCompletionBaseFragment("Chat Completion", 10) {
    val tokenCountInputModel = LegacyEditModel().setTitleText("Max tokens")

    override val extraInputModels get() = listOf(tokenCountInputModel)

    /**
     * A null tokens value is passed on unchanged.
     */
    suspend fun requestCompletion(system: String, user: String, tokens: Int?) =
        showAnswer({ AiChatCompletions.text(this, system, user, tokens) }) { it }
}
