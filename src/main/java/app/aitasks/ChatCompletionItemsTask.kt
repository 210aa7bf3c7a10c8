package app.aitasks

import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import kotlinx.coroutines.CoroutineScope

/** Asks for a list of [count] items answering the [system] and [user] prompts, capped at [tokens] when set. */
class ChatCompletionItemsTask(
    @JvmField val fragment: AiChatCompletionItemsFragment,
    @JvmField val system: String,
    @JvmField val user: String,
    @JvmField val count: Int,
    @JvmField val tokens: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.requestItems(system, user, count, tokens)
    }
}
