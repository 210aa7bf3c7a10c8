/*
 * Builds the search screen and redraws its body from the shared SearchResults each time
 * SearchResults calls onChanged. onCreate applies the optional space id and search term from the
 * arguments, sets up the sort actions, and starts the first highlighted-hashtag load.
 * onSetupComponents adds the search bar, hooks scroll and layout listeners for hashtag paging, and
 * runs the first search. showResults removes every row it added before, then adds badges, hashtags
 * when no term is typed, and one row per result. onChanged is cleared in onDestroyView.
 */
package com.syrino.android.features.search.screens

import app.actions2.MultiAction
import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.actions2.SearchSortBadgeConsumer
import app.dispatch.TaggedDispatcher
import app.dispatch2.DispatchAction
import app.dispatch2.DispatchingConsumer
import app.dispatch3.DeferredFragmentAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.components.HashtagListItemModel
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel.SearchSort
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.models.SearchResultSegmentModelAdapter
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.Event
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultArticleModel
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultCommentModel
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventModel
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceModel
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultMemberModel
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultPollModel
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSimplePostModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Searches a space (the network by default): search bar, sort and space badges, highlighted hashtags while nothing is typed (DispatchingConsumer 7), and results. */
class SearchFragment : FullComponentFragment() {

    /**
     * The factory comes from DeferredFragmentAction kind 3, cast to ViewModelProvider.Factory. The
     * viewModels delegate creates the model lazily on first access.
     */
    private val fragmentModel: SearchFragmentModel by viewModels { DeferredFragmentAction(3).invoke() as ViewModelProvider.Factory }

    val searchModel: SearchFragmentModel get() = fragmentModel

    /**
     * Returns the same instance as searchModel.
     */
    fun getViewModel(): SearchFragmentModel = fragmentModel

    /**
     * Holds the rows the last showResults added to the body. The next call removes exactly these
     * and leaves the header search bar in place.
     */
    private val shownRows = mutableListOf<BaseComponent<*, *>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // MultiAction kind 0 runs with the model and the space id only when the key is present.
        // create always puts it.
        if (args != null && args.containsKey(SPACE_ID)) MultiAction(fragmentModel, args.getLong(SPACE_ID), 0).run()
        // An absent or null term leaves the bar's term untouched, and so does a null
        // searchBarModel.
        args?.getString(SEARCH_TERM)?.let { fragmentModel.searchBarModel?.searchTerm = it }
        // Creates one titled action per SearchSort, in enum order TOP, NEW, RELEVANT. Picking one
        // stores the sort, searches again and redraws.
        val sortActions = ArrayList(SearchSort.values().map { sort ->
            ActionWithTitle(MNString.fromStringRes(sort.title), MNAction { fragmentModel.currentSearchSortType = sort; refresh(); showResults() })
        })
        fragmentModel.onSortClickedHandler = SearchSortBadgeConsumer(sortActions, this, fragmentModel, SearchSort.TOP, SearchSort.NEW, SearchSort.RELEVANT)
        // The model keeps this action for later pages. The view check stops hashtags that arrive
        // before the view exists, or after it is gone, from adding body components.
        fragmentModel.onHighlightedHashtagFetch(MNAction { if (view != null) showResults() })
    }

    /** Searches again with the sort picked (DispatchAction 3 searches before it updates the filter state). */
    private fun refresh() {
        // Sets the sort key before DispatchAction kind 3 runs. For the default RELEVANT the key is
        // "relevant".
        SearchResults.sort = fragmentModel.currentSearchSortType.key
        DispatchAction(fragmentModel.searchBarModel, fragmentModel, 3).run()
    }

    override fun onSetupComponents() {
        // Without a search bar model nothing is set up: no header, no listeners and no first
        // search.
        val bar = fragmentModel.searchBarModel ?: return
        // Every change of the term starts a new search.
        bar.onSearchTermChanged = MNConsumer { refresh() }
        addHeaderComponent(SearchBarComponent(bar))
        // The isAdded check keeps a change that arrives after the fragment is detached from
        // redrawing anything.
        SearchResults.onChanged = { if (isAdded) showResults() }
        // At the end of the hashtags shown, TaggedDispatcher 7 loads their next page.
        val atEnd = { if (bodyScrollView?.canScrollVertically(1) == false && bar.searchTerm.isNullOrBlank()) TaggedDispatcher(this, 7).respond(fragmentModel.highlightedHashtagPage) }
        // Both scrolling and layout changes check for the end. A list too short to scroll
        // therefore still asks for the next page after layout, and a null scroll view skips both
        // listeners.
        bodyScrollView?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> atEnd() })
        bodyScrollView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> atEnd() }
        // The first search starts as soon as the components exist.
        refresh()
    }

    private fun showResults() {
        // Rows are removed from the body before the list is cleared. Clearing first would leave
        // the old rows on screen.
        shownRows.forEach { removeBodyComponent(it) }
        shownRows.clear()
        // Badges come first, each as a text row whose tap passes that badge to DispatchingConsumer
        // kind 1.
        fragmentModel.filterAndSortBadgeListModel.badges.forEach { badge ->
            shownRows += TextComponent.create(badge.text, TextStyle.TEXT_STYLE_BODY_REGULAR)
                .setOnClickListener(MNConsumer { DispatchingConsumer(this, 1).accept(badge) })
        }
        // Hashtags appear only while the term is null or blank, the same condition the paging
        // check in onSetupComponents uses.
        if (fragmentModel.searchBarModel?.searchTerm.isNullOrBlank()) fragmentModel.highlightedHashtagPage.items.forEach { tag ->
            shownRows += HashtagListItemComponent(HashtagListItemModel(tag.text, tag.postsCount).also {
                // Tapping a hashtag hands its term to DispatchingConsumer kind 7 on the model,
                // then searches again.
                it.onHashtagListItemClickedHandler = MNConsumer { term -> DispatchingConsumer(fragmentModel, 7).accept(term); refresh() }
            })
        }
        // Hits that resultRow maps to null add no row.
        SearchResults.items.mapNotNullTo(shownRows, ::resultRow)
        // Every row gets the same horizontal margins and top margin. The order stays badges, then
        // hashtags, then results.
        shownRows.forEach { addBodyComponent(it.withDefaultHorizontalMargins().withTopMarginRes(R.dimen.margin_2x)) }
    }

    /** [result]'s row, by its kind; a tap opens the hit through ClickDispatcher, with the row's kind. */
    private fun resultRow(result: SearchResultData): BaseComponent<*, *>? {
        // The first non-null part wins, checked in the order comment, member, event instance,
        // space, post. A hit with both a comment and a post shows only as a comment.
        result.comment?.let { return SearchResultCommentComponent(SearchResultCommentModel(it)) }
        result.member?.let { return SearchResultMemberComponent(SearchResultMemberModel(it)) }
        result.eventInstance?.let { return SearchResultEventComponent(SearchResultEventModel(Event(EventData.createFromInstance(it)))) }
        // A space that is neither a FlexSpace nor a Segment, or a hit with no space, falls through
        // to the post check.
        when (val space = result.space?.let(Spaces::fromJson)) {
            is FlexSpace -> return SearchResultFlexSpaceComponent(SearchResultFlexSpaceModel(space))
            // a member type; its tap lists its members (LambdaDispatcher 10)
            is Segment -> return SearchResultSegmentComponent(SearchResultSegmentModelAdapter(space, Network.current().segmentSiloName.get(this)))
            else -> {}
        }
        // A hit with none of the parts gets no row.
        val post = result.post ?: return null
        // The post type decides the row: "poll" and "article" get their own rows, and any other
        // value becomes a simple post.
        return when (post.postType) {
            "poll" -> SearchResultPollComponent(SearchResultPollModel(post))
            "article" -> SearchResultArticleComponent(SearchResultArticleModel(post))
            else -> SearchResultSimplePostComponent(SearchResultSimplePostModel(post))
        }
    }

    override fun onDestroyView() {
        // Cleared before the view goes, so SearchResults keeps no callback that would redraw a
        // destroyed view.
        SearchResults.onChanged = null
        super.onDestroyView()
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val SEARCH_TERM = "search_term"

        @JvmStatic
        fun create(spaceId: Long, searchTerm: String? = null): SearchFragment = SearchFragment().apply {
            arguments = Bundle().apply {
                putLong(SPACE_ID, spaceId)
                putString(SEARCH_TERM, searchTerm)
            }
        }
    }
}
