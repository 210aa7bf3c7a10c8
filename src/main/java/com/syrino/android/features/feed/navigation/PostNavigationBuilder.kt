package com.syrino.android.features.feed.navigation

import app.actions.SwitchedConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment

/** Opens post [postId] in its detail screen, fetching the post first when no card is known. */
class PostNavigationBuilder(val postId: Long, var selectedCard: PostCard?) : NavigationBuilder() {

    var scrollToCommentId: Long = 0
        private set
    var instanceIndex: String? = null
        private set

    fun withScrollToCommentId(commentId: Long): PostNavigationBuilder = apply { scrollToCommentId = commentId }

    fun withInstanceIndex(index: String?): PostNavigationBuilder = apply { instanceIndex = index }

    fun withErrorHandler(handler: MNConsumer<in CommandError>?): PostNavigationBuilder = apply { errorConsumer = handler }

    override fun navigate() {
        val card = selectedCard ?: Feed.findPostCard(postId)
        if (card != null) return show(card)
        CommandExecutor.enqueue<PostData>(
            Command("GET", "posts/$postId", PostData::class.java), FragmentNavigator.subscriptionHandler,
            { SwitchedConsumer(8, MNConsumer { show(it as PostCard) }).accept(it) },
            { fail(it) }
        )
    }

    private fun show(card: PostCard) {
        selectedCard = card
        Feed.storeCard(card, false)
        PostDetailFragment.create(card.postId, scrollToCommentId, instanceIndex).show()
        complete()
    }
}
