/*
 * Requests a list of items with an item count and an optional token limit, and shows the items as
 * bullet lines.
 */
package com.syrino.android.features.ai.screens

import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.features.ai.service.AiChatCompletions

/** Chat completions answered as a list, one item a line (DispatchingConsumer 11). */
class AiChatCompletionItemsFragment : AiChatCompletionBaseFragment("Chat Completion Items", 11) {
    val itemCountInputModel = LegacyEditModel().setTitleText("Item count")
    val tokenCountInputModel = LegacyEditModel().setTitleText("Max tokens")

    override val extraInputModels get() = listOf(itemCountInputModel, tokenCountInputModel)

    /**
     * Each item gets a bullet on its own line: items a and b show as • a, then • b on the next
     * line.
     */
    suspend fun requestItems(system: String, user: String, count: Int, tokens: Int?) =
        showAnswer({ AiChatCompletions.items(this, system, user, count, tokens) }) { items -> items.joinToString("\n") { "• $it" } }
}
