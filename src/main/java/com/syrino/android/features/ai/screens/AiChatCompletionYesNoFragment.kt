/*
 * Requests a yes-or-no completion from the two prompts and shows Yes or No.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.features.ai.service.AiChatCompletions

/** Chat completions answered yes or no (DispatchingConsumer 12). */
class AiChatCompletionYesNoFragment : AiChatCompletionBaseFragment("Chat Completion Yes/No", 12) {
    /**
     * True maps to Yes and false to No.
     */
    suspend fun requestYesNo(system: String, user: String) =
        showAnswer({ AiChatCompletions.yesNo(this, system, user) }) { if (it) "Yes" else "No" }
}
