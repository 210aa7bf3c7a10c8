/*
 * Routes a conversation to a screen by its type; passing false means no loading dialog.
 */
package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.ConversationType
import com.syrino.android.features.chat.fragments.DetailActionConsumer
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment

/** Opens [conversation]: a space's chat through its space, a private one on its own screen. */
class NavigateToChat(val conversation: Conversation) : FlexSpaceNavigationCommand(false) {
    override fun execute() {
        if (conversation.type == ConversationType.FLEX_SPACE) {
            // For a space chat, the conversation id is the space's id; the space comes from the
            // cache or a fetch, and a failure goes to failed.
            fetchSpace(conversation.id) { space -> FragmentNavigator.launchSpace(space, "chat") }
        } else {
            // Any other type is handed to the detail consumer directly, with nothing fetched.
            PairConversationDetailFragment.DetailActionConsumer().accept(conversation)
        }
    }
}
