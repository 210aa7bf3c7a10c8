package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.util.Collections
import java.util.WeakHashMap

/** The cards known to the app, keyed by feed entry, and the loaded feed of each space. */
object Feed {
    @JvmField
    val cards = LinkedHashMap<String, FeedCard>()

    private val instances = HashMap<Long, FeedInstance>()

    /** Every feed while it lives, the spaces' and the lists' of their own (a member's posts, saved posts), so a card removed leaves them all. */
    internal val loaded: MutableSet<FeedInstance> = Collections.newSetFromMap(WeakHashMap())

    private fun keyOf(card: FeedCard): String =
        if (card is PostCard) "post_${card.postId}" else card.feedData.id

    /** Keeps [card]; an entry already known stays unless [replace]. */
    @JvmStatic
    fun storeCard(card: FeedCard, replace: Boolean) {
        val key = keyOf(card)
        if (replace || key !in cards) cards[key] = card
    }

    @JvmStatic
    fun findPostCard(postId: Long): PostCard? = cards["post_$postId"] as? PostCard

    @JvmStatic
    fun removeCard(card: FeedCard) {
        cards.remove(keyOf(card))
        loaded.toList().forEach { it.remove(card) }
    }

    /** The posts removed, in turn; a page asked for before one, landing late, leaves it out. */
    @JvmField
    val removed = ArrayList<Long>()

    @JvmStatic
    fun removeCardByPostId(postId: Long) {
        removed += postId
        findPostCard(postId)?.let { removeCard(it) }
    }

    /** Every loaded feed reloads from its first page when next shown. */
    @JvmStatic
    fun markAllStale() {
        instances.values.forEach { it.isStale = true }
    }

    var clears = 0

    /** Forgets every card and feed, as a sign-out does: the next member's are loaded anew. */
    @JvmStatic
    fun clear() {
        clears++
        cards.clear()
        instances.clear()
    }

    @JvmStatic
    fun getOrCreateFeedInstanceForSpace(space: OwnableSpace): FeedInstance =
        instances.getOrPut(space.id) { FeedInstance(space) }

    /** Loads the first page of the network's feed, then runs [action]. */
    suspend fun prefetchMainFeed(action: MNAction) {
        val instance = getOrCreateFeedInstanceForSpace(Network.current())
        if (instance.items.isEmpty()) runCatching { instance.loadNextPage().await() }
        action.run()
    }
}
