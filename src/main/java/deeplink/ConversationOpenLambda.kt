package deeplink

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

/**
 * Gets or fetches the conversation of the linked space, positioned at the
 * linked message and reply.
 */
internal suspend fun openConversationAtMessage(
    context: DeepLinkContext,
    showOnLoad: Boolean
) {
    // The found or fetched conversation goes to ConversationOpenCallback with showOnLoad, and a
    // failed lookup goes to DeepLinkContextCallback with the same context.
    Conversations.getOrFetch(
        FragmentNavigator.subscriptionHandler,
        context.spaceId,
        Conversation.GoToMessageData(
            context.messageIdParam,
            context.replyToIdParam
        ),
        ConversationOpenCallback(context, showOnLoad),
        DeepLinkContextCallback(context, 3)
    )
}
