package com.syrino.android.features.search.components

import com.syrino.android.R
import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultPollModel(val pollData: PostData) : BaseComponentModel()

class SearchResultPollComponent(model: SearchResultPollModel) :
    SearchResultRowComponent<SearchResultPollComponent, SearchResultPollModel>(model, R.layout.component_search_result_poll, 7) {
    override val title: String get() = model.pollData.title
}
