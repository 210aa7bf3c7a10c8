package prompts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Transition of the segment prompt card to its complete state: the suggested members are loaded
 * again from the first page, then [action] finishes the transition. [continuation] is unused.
 */
class PromptActionCoroutine(
    @JvmField val card: LargeSegmentPromptCard,
    @JvmField val action: MNAction,
    @JvmField val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val model = card.completeSuggestedMembersModel
        model.clear()
        model.loadNextPage()
        action.run()
    }
}
