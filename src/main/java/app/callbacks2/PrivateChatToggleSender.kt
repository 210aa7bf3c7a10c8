/*
 * Posts a ToggleIndividualPrivateChatControlEvent carrying the current user's isPrivateChatEnabled
 * value on the app event bus. send suspends, so it must be called from a coroutine.
 */
package app.callbacks2

import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ToggleIndividualPrivateChatControlEvent

object PrivateChatToggleSender
{
    suspend fun send()
    {
        MBApplication.getEventBus().send(
            ToggleIndividualPrivateChatControlEvent(User.current().isPrivateChatEnabled)
        )
    }
}
