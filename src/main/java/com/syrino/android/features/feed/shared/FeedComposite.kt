/*
 * Renders a feed instance as a recycler of card components, with a frame laid over it that holds
 * an empty-state component. A Pages wrapper gives the ComponentAdapter the instance's cards and
 * loads its next page, turning any failure into a CommandError. The adapter is built lazily,
 * registers a binder for each kind of card and listens for removed cards. onCreateView wires the
 * recycler to the adapter and starts the first load when the instance holds no cards. The empty
 * state is checked again after that load, after each population and after each removal.
 */
package com.syrino.android.features.feed.shared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.feed.cards.space.SpaceCard
import com.syrino.android.features.feed.cards.space.SpaceCardModel
import com.syrino.android.features.feed.cards.space.member.MemberCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The list of a feed: its cards from the model's feed instance, paged, or the empty state. */
class FeedComposite(model: FeedModel, @JvmField val host: BaseFeedFragment?) : BaseComponent<FeedComposite, FeedModel>(model) {

    /**
     * Adapts a FeedInstance to the adapter's paging contract. items reads the instance's list on
     * each access instead of copying it.
     */
    private class Pages(val instance: FeedInstance) : IndexablePageableModel<FeedCard> {
        override val items: List<FeedCard> get() = instance.items
        override val nextPageLoadStrategy = PageLoadStrategy {
            try {
                // Suspends until the instance's next page arrives. The result gives how many cards
                // it brought and whether the instance reports more.
                val cards = instance.loadNextPage().await()
                PageLoadResult.Success(cards.size, instance.hasMore)
            } catch (error: Throwable) {
                // A failure that is not already a CommandError is wrapped into one.
                PageLoadResult.Error(error as? CommandError ?: CommandError.fromThrowable(error))
            }
        }
        /**
         * Empties the cards, marks the instance stale and clears the load strategy as well.
         */
        override fun clear() {
            instance.items.clear()
            instance.isStale = true
            nextPageLoadStrategy.clear()
        }
    }

    /**
     * The feed model serves as the recycler's model; onCreateView sets its layout manager and
     * adapter.
     */
    val recycler = RecyclerComponent(model)

    /**
     * Built on first access, which onCreateView triggers, so the removal listener is attached once
     * per composite.
     */
    val componentAdapter: ComponentAdapter by lazy {
        ComponentAdapter.create(lifecycleScope, Pages(model.feedInstance), context).also {
            // On a removal the whole list is rebound, since the removed position is not given
            // here, and then the empty state is checked again.
            model.feedInstance.onCardRemoved += { it.notifyDataSetChanged(); refreshEmptyState() }
            // Each factory builds its component around a placeholder card, which bindComponent
            // replaces with the real one. The large profile prompt test is a narrower case of the
            // general profile prompt test, and MemberCard is tested before SpaceCard.
            it.registerComponentBinder(binder({ it is PollCard }) { PollComposite(FeedCardModel(PollCard(FeedData()), feedHost)) })
            // PostCards get an inline binder that sets the card on a PostCardCompositeModel.
            it.registerComponentBinder(object : ComponentAdapter.ComponentBinder<PostCard> {
                override fun canBind(item: Any?) = item is PostCard
                override fun createComponent(context: Context) = PostCardComposite(PostCardCompositeModel(PostCard.create(com.syrino.android.data.json.PostData())))
                override fun bindComponent(component: BaseComponent<*, *>, item: PostCard, position: Int) {
                    (component.model as PostCardCompositeModel).cardModel = item
                }
            })
            it.registerComponentBinder(binder({ (it as? ProfilePromptSetCard)?.isLarge == true }) { IndividualProfilePromptContainerComponent(FeedCardModel(ProfilePromptSetCard(blank), feedHost)) })
            it.registerComponentBinder(binder({ it is ProfilePromptSetCard }) { ProfilePromptSetContainerComponent(FeedCardModel(ProfilePromptSetCard(blank), feedHost)) })
            it.registerComponentBinder(binder({ it is MemberCard }) { SpaceMemberCardComposite(SpaceCardModel(SpaceCard.empty(blank))) })
            it.registerComponentBinder(binder({ it is SpaceCard }) { NonSpaceMemberCardComposite(SpaceCardModel(SpaceCard.empty(blank))) })
        }
    }

    /**
     * Uses the host fragment as the FeedHost, or FeedHost.NONE when there is none.
     */
    private val feedHost: FeedHost get() = host ?: FeedHost.NONE
    /**
     * Shared placeholder data with the empty FlexSpace. The lazy adapter reads it only on first
     * access, after construction has set it.
     */
    private val blank = FeedData().apply { space = FlexSpace.EMPTY }

    /** Binds the cards [test] accepts to components that [create] makes, each with a [FeedCardModel]. */
    private fun binder(test: (Any?) -> Boolean, create: () -> BaseComponent<*, *>) = object : ComponentAdapter.ComponentBinder<FeedCard> {
        override fun canBind(item: Any?) = test(item)
        override fun createComponent(context: Context) = create()
        override fun bindComponent(component: BaseComponent<*, *>, item: FeedCard, position: Int) {
            (component.model as FeedCardModel).cardModel = item
        }
    }

    /**
     * Null until onCreateView, so refreshEmptyState does nothing before then.
     */
    private var emptyContainer: FrameLayout? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        model.layoutManager = LinearLayoutManager(inflater.context)
        model.adapter = componentAdapter
        val root = FrameLayout(inflater.context)
        root.addView(recycler.createView(root))
        // Added after the recycler, so the empty-state frame draws on top of it.
        emptyContainer = FrameLayout(inflater.context).also { root.addView(it) }
        // Only an empty instance starts a load here; cards already held are shown as they are.
        if (model.feedInstance.items.isEmpty()) componentAdapter.loadNextPage { refreshEmptyState() }
        return root
    }

    override fun onPopulateView() {
        refreshEmptyState()
    }

    /** Shows the model's empty-state component while the feed has no cards. */
    fun refreshEmptyState() {
        val container = emptyContainer ?: return
        container.removeAllViews()
        val empty = model.emptyStateComponent
        // A list that is still loading does not count as empty, so the empty state stays hidden
        // until the first page has come.
        val isEmpty = componentAdapter.itemCount == 0 && !componentAdapter.loading
        if (empty != null && isEmpty) {
            // Reuses the component's view if it exists. The view is first detached from any other
            // parent, since a view can have only one.
            val view = if (empty.isViewCreated) empty.rootView else empty.createView(container)
            (view.parent as? ViewGroup)?.removeView(view)
            // Wrap-content size, placed within the frame by the model's emptyStateAlignment
            // gravity.
            container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, model.emptyStateAlignment))
            empty.renderAndPopulate()
        }
        // The frame is hidden when there is no empty component, or when the feed has cards or is
        // loading them.
        container.visibility = if (empty != null && isEmpty) View.VISIBLE else View.GONE
    }

    /** The feed is laid out whole in its screen's body, which is what scrolls. */
    fun canScrollVertically(direction: Int): Boolean = host?.bodyScrollView?.canScrollVertically(direction) == true

    fun scrollToTop() {
        // Scrolling is left to the host fragment; without a host this does nothing.
        host?.scrollToTop()
    }
}
