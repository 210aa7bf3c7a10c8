/*
 * Shows a poll search hit, carried as PostData, as a row with the poll's title and no subtitle
 * line.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultPollBinding
import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * SearchFragment builds this only for posts whose postType is "poll".
 */
class SearchResultPollModel(val pollData: PostData) : BaseComponentModel()

class SearchResultPollComponent(model: SearchResultPollModel) :
    SearchResultRowComponent<SearchResultPollComponent, SearchResultPollModel>(model, R.layout.component_search_result_poll, 7) {
    override val root get() = (LambdaDispatcher(this, 8)() as ComponentSearchResultPollBinding).root
    override val title: String get() = model.pollData.title
}
