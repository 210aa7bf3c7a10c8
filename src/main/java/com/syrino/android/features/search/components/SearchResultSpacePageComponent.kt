package com.syrino.android.features.search.components

import com.syrino.android.R

class SearchResultSpacePageComponent(model: SearchResultPageModel) :
    SearchResultRowComponent<SearchResultSpacePageComponent, SearchResultPageModel>(model, R.layout.component_search_result_article, 9) {
    override val title: String get() = model.pageData.title
    override val subtitle: String get() = model.tagTypeData.name
}
