/*
 * Opens a post's detail screen. navigate uses the passed card or one already stored in Feed;
 * otherwise it fetches the post. A plain fetch that turns out to be an event is retried as an
 * event by setting an empty occurrence index and calling navigate again. show stores the card
 * without replacing a known one, opens the detail fragment with the comment to scroll to and the
 * occurrence, and completes the builder.
 */
package com.syrino.android.features.feed.navigation

import app.actions.SwitchedConsumer
import app.dispatch2.SwitchConsumer
import app.navigationactions.NextActionRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment

/** Opens post [postId] in its detail screen, fetching the post first when no card is known. */
class PostNavigationBuilder(val postId: Long, var selectedCard: PostCard?) : NavigationBuilder() {

    /**
     * 0 when no comment was asked for; it is passed on to the detail screen as is.
     */
    var scrollToCommentId: Long = 0
        private set
    var instanceIndex: String? = null
        private set

    fun withScrollToCommentId(commentId: Long): PostNavigationBuilder = apply { scrollToCommentId = commentId }

    fun withInstanceIndex(index: String?): PostNavigationBuilder = apply { instanceIndex = index }

    fun withErrorHandler(handler: MNConsumer<in CommandError>?): PostNavigationBuilder = apply { errorConsumer = handler }

    override fun navigate() {
        val next = SwitchConsumer(this, NextActionRunnable(::show), 11)
        (selectedCard ?: Feed.findPostCard(postId))?.let { return next.accept(it) }
        // an event, opened at an occurrence or found so, is fetched as the event it is
        val event = instanceIndex != null
        // Example: post 5, with no card and no index, is fetched as PostData. If its postType is
        // "event", withInstanceIndex("") makes event true, and the second navigate fetches posts/5
        // as EventData.
        CommandExecutor.enqueue<PostData>(
            Command("GET", "posts/$postId", if (event) EventData::class.java else PostData::class.java), FragmentNavigator.subscriptionHandler,
            { if (!event && it.postType == "event") withInstanceIndex("").navigate() else (if (event) SwitchedConsumer(7, next) else SwitchedConsumer(8, next)).accept(it) },
            { fail(it) }
        )
    }

    private fun show() {
        // show requires selectedCard to be set by the time it runs; a null here throws.
        val card = selectedCard!!
        // With replace false, a card already stored under this post's key is kept, and this one is
        // not stored.
        Feed.storeCard(card, false)
        PostDetailFragment.create(card.postId, scrollToCommentId, instanceIndex).show()
        complete()
    }
}
