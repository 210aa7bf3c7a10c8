package com.syrino.android.features.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The search screen's state: the search bar, the sort and space filter badges, the results list
 * and the hashtags the searched space highlights.
 */
class SearchFragmentModel(private val getHighlightedHashtags: GetHighlightedHashtagsUseCase) : ViewModel() {

    enum class SearchSort(val key: String, val title: Int) { TOP("top", R.string.top), NEW("new", R.string.new_variant), RELEVANT("relevant", R.string.relevant) }

    /** The results list; [notifyDataSetChanged] redraws its rows. */
    class ResultsModel : RecyclerModel() {
        fun notifyDataSetChanged() {
            adapter?.notifyDataSetChanged()
        }
    }

    /** The row of filter and sort badges. */
    class BadgeListModel : BaseComponentModel() {
        private var shown: List<BadgeModel> = emptyList()

        val badges: List<BadgeModel> get() = shown

        fun setBadges(badges: List<BadgeModel>) {
            shown = badges
        }
    }

    var spaceId: Long = Network.current().id

    var currentSearchSortType: SearchSort = SearchSort.RELEVANT

    var searchBarModel: SearchBarModel? = SearchBarModel()

    val resultsModel = ResultsModel()

    val filterAndSortBadgeListModel = BadgeListModel()

    var onSortClickedHandler: MNConsumer<BadgeModel>? = null

    var onSpaceFilterClickedHandler: MNConsumer<BadgeModel>? = null

    /** True when the search is limited to a space other than the network. */
    var isSpaceFiltered: Boolean = false
        private set

    val highlightedHashtags = HighlightedHashtags(PagePaginator(AppConfig.getHighlightedHashtagPageSize()), getHighlightedHashtags)

    /** The highlighted hashtags loaded so far, as their last page left them. */
    var highlightedHashtagPage = PaginationResult<HashtagData>(emptyList(), true)
        private set

    private var onHashtagsLoaded: MNAction? = null

    /** The sort badge, then the space filter badge naming the searched space. */
    fun buildFilterBadges(): List<BadgeModel> {
        val spaceName = if (spaceId == Network.current().id) Network.current().name else OwnableSpace.get(spaceId).name
        return listOf(
            BadgeModel(BadgeModel.Type.FILTER, MNString.fromStringRes(currentSearchSortType.title), tag = "sort"),
            BadgeModel(BadgeModel.Type.FILTER, MNString.fromString(spaceName), isOutlined = !isSpaceFiltered, tag = "space_filter"),
        )
    }

    fun updateFilterState() {
        isSpaceFiltered = spaceId != Network.current().id
        SearchResults.sort = currentSearchSortType.key
    }

    /** Loads the next page of the space's highlighted hashtags; [onLoaded], kept for the pages after, runs once they are in. */
    fun onHighlightedHashtagFetch(onLoaded: MNAction? = onHashtagsLoaded) {
        onHashtagsLoaded = onLoaded
        if (highlightedHashtags.spaceId != spaceId) {
            highlightedHashtags.reset()
            highlightedHashtags.spaceId = spaceId
        }
        highlightedHashtags.loadNextPage(MNConsumer { highlightedHashtagPage = it; onLoaded?.run() })
    }

    class Factory(private val spaces: Space.Companion, private val getHighlightedHashtags: GetHighlightedHashtagsUseCase) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SearchFragmentModel(getHighlightedHashtags) as T
    }
}
