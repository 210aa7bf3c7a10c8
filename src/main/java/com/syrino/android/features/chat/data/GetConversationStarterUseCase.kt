/*
 * Fetches suggested first messages to send a member. The request runs on the IO dispatcher and
 * returns the texts in server order.
 */
package com.syrino.android.features.chat.data

import app.compose.interaction.ChatLambdaDispatcher
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.ListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suggested first messages to a member; none when the server has none or can't be reached. */
object GetConversationStarterUseCase {
    suspend operator fun invoke(recipientId: Long): List<String> = withContext(Dispatchers.IO) {
        try {
            @Suppress("UNCHECKED_CAST")
            (CommandExecutor.execute(Command("GET", "members/$recipientId/conversation_starters", object : TypeToken<ListData<String>>() {}.type)) as? ListData<String>)?.items.orEmpty()
        } catch (e: CommandError) {
            ChatLambdaDispatcher(17).invoke(e)
            emptyList()
        }
    }
}
