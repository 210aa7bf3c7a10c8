/*
 * Shows a space page hit as a row using the same article layout as event pages, titled by the page
 * title and subtitled by its tag type's name.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding

class SearchResultSpacePageComponent(model: SearchResultPageModel) :
    SearchResultRowComponent<SearchResultSpacePageComponent, SearchResultPageModel>(model, R.layout.component_search_result_article, 9) {
    override val root get() = (LambdaDispatcher(this, 12)() as ComponentSearchResultArticleBinding).root
    override val title: String get() = model.pageData.title
    override val subtitle: String get() = model.tagTypeData.name
}
