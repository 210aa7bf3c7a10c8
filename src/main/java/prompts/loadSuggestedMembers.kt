/*
 * Turns a callback-based request into a suspend call. It starts a member request and suspends on a
 * CompletableDeferred until the request's callbacks complete it. Both callbacks receive the
 * deferred, and the success callback also receives the model.
 */
package prompts

import app.callbacks.DeferredCompleter
import app.callbacks5.CallbackDispatcher
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.data.models.shared.Avatar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred

/**
 * Page load of the segment prompt's suggested members: one page of members sharing the current
 * user's segment, added to [model] as avatars. [continuation] is unused.
 */
@Suppress("ClassName")
class loadSuggestedMembers(
    @JvmField val model: ListIndexablePageableModel<Avatar>,
    @JvmField val continuation: Continuation<*>?,
) : suspend () -> PageLoadResult {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): PageLoadResult {
        // The request's callbacks complete this deferred, and the await below suspends until they
        // do.
        val deferred = CompletableDeferred<PageLoadResult>()
        // Always asks for page 1 with 10 members filtered by "same_segment", regardless of which
        // pages the model has already loaded.
        NetworkPresenter.getSpaceAllMembers(
            MBApplication.getMainActivity(),
            Network.current().id,
            1,
            PAGE_SIZE,
            MemberQueryOptions.create("same_segment"),
            null,
            null,
            CallbackDispatcher(model, deferred, 20),
            DeferredCompleter(deferred as CompletableDeferred<Any?>, 9)
        )
        // If no callback ever completes the deferred, this waits until the coroutine is cancelled.
        return deferred.await()
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
