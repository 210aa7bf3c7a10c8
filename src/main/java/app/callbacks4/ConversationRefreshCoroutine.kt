/*
 * Makes the same Conversations.fetchNext() call as the fetch coroutine and ignores its result.
 */
package app.callbacks4

import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.conversationRefreshCoroutine() {
	Conversations.fetchNext()
}
