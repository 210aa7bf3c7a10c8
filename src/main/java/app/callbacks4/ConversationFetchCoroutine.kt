/*
 * Suspends until Conversations.fetchNext() completes and ignores the returned page result.
 */
package app.callbacks4

import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.conversationFetchCoroutine() {
	Conversations.fetchNext()
}
