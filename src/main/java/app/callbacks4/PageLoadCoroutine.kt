/*
 * Loads the next conversation page and maps the PageLoadResult onto the two callbacks: NoOp and
 * Success run the action, while an Error hands its CommandError to errorCallback.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.pageLoadCoroutine(action: MNAction, errorCallback: MNConsumer<CommandError>) {
	val pageLoad: PageLoadResult = Conversations.fetchNext()
	// NoOp and Success both end in action.run(), so the caller cannot tell an empty load from a
	// fetched page.
	when (pageLoad) {
		PageLoadResult.NoOp -> {
			action.run()
		}
		is PageLoadResult.Error -> {
			val error: CommandError = pageLoad.error
			errorCallback.accept(error)
		}
		is PageLoadResult.Success -> {
			action.run()
		}
	}
}
