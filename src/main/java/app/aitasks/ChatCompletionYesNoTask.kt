package app.aitasks

import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import kotlinx.coroutines.CoroutineScope

/** Asks for a yes/no answer to the [system] and [user] prompts. */
class ChatCompletionYesNoTask(
    @JvmField val fragment: AiChatCompletionYesNoFragment,
    @JvmField val system: String,
    @JvmField val user: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.requestYesNo(system, user)
    }
}
