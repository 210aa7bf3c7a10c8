package app.aitasks

import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import kotlinx.coroutines.CoroutineScope

/** Asks for a free-text chat completion of [system] and [user] prompts, capped at [tokens] when set. */
class ChatCompletionTask(
    @JvmField val fragment: AiChatCompletionFragment,
    @JvmField val system: String,
    @JvmField val user: String,
    @JvmField val tokens: Int?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.requestCompletion(system, user, tokens)
    }
}
