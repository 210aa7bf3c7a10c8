package com.syrino.android.features.feed.models

import app.dispatch2.SwitchConsumer
import app.dispatch3.LambdaDispatcher
import app.livebroadcast.actions.PairedAction
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.space.SpaceCard
import com.syrino.android.features.feed.query.SpaceFeedQuery
import kotlinx.coroutines.CompletableDeferred

/** The feed of [space] as loaded so far, a page at a time, filtered by [query]. */
class FeedInstance @JvmOverloads constructor(@JvmField val space: OwnableSpace, @JvmField val path: String = "spaces/${space.id}/feed") {
    init {
        Feed.loaded += this
    }

    val items = ArrayList<FeedCard>()
    var page = 1
        private set
    var hasMore = true
        private set
    var isStale = false

    val query: Any? by lazy { LambdaDispatcher(this, 18).invoke() }

    /** Marks the loaded cards out of date, so the next load starts again from the first page. */
    fun signalCollectionStale() {
        isStale = true
    }

    /** Run when a card leaves this feed (each list showing it redraws). */
    val onCardRemoved = ArrayList<() -> Unit>()

    fun remove(card: FeedCard) {
        if (items.removeAll { it === card || it is PostCard && card is PostCard && it.postId == card.postId }) onCardRemoved.forEach { it() }
    }

    private var loading: CompletableDeferred<List<FeedCard>>? = null

    /** Loads the next page; the deferred completes with the cards of that page (one load at a time, for every list showing this feed). */
    fun loadNextPage(): CompletableDeferred<List<FeedCard>> {
        loading?.takeIf { it.isActive && !isStale }?.let { return it }
        val reload = isStale
        if (isStale) {
            page = 1
            hasMore = true
            isStale = false
        }
        val deferred = CompletableDeferred<List<FeedCard>>().also { loading = it }
        val params = HashMap<String, Any?>((query as? SpaceFeedQuery)?.toQueryMap().orEmpty())
        params["page"] = page
        params["per_page"] = PAGE_SIZE
        val type = object : TypeToken<ListData<FeedData>>() {}.type
        val removals = Feed.removed.size
        val clears = Feed.clears
        CommandExecutor.enqueue<ListData<FeedData>>(
            Command("GET", path, type, params), null,
            { data ->
                // A load that a reload or a sign-out followed is dropped.
                if (deferred !== loading || clears != Feed.clears) { deferred.complete(emptyList()); return@enqueue }
                // The cards shown stay until the first page's answer replaces them.
                if (reload) items.clear()
                hasMore = data.hasMore
                (space.feedFeature as? BaseFeedImpl)?.takeIf { path.endsWith("/feed") }?.let { PairedAction(it, data.items.mapNotNull { item -> item.post }, 27).run() }
                SwitchConsumer(this, deferred, 6).accept(data.items.filter { it.post?.id !in Feed.removed.drop(removals) + items.mapNotNull { (it as? PostCard)?.postId } }.mapNotNull { item ->
                    item.post?.let(PostCard::create) ?: if (item.prompts.isNotEmpty()) ProfilePromptSetCard(item, item.prompts, item.isLarge)
                    else if (item.space.isValid) SpaceCard.create(item) else null
                })
            },
            { deferred.completeExceptionally(it) }
        )
        return deferred
    }

    companion object {
        const val PAGE_SIZE = 20

        @JvmStatic
        fun computeLazyValue(instance: FeedInstance): SpaceFeedQuery = SpaceFeedQuery(instance.space)

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onNextPageLoaded(instance: FeedInstance, deferred: CompletableDeferred<*>, items: List<*>) {
            val cards = items.filterIsInstance<FeedCard>()
            cards.forEach { Feed.storeCard(it, true) }
            instance.items.addAll(cards)
            instance.page++
            (deferred as CompletableDeferred<Any?>).complete(cards)
        }
    }
}
