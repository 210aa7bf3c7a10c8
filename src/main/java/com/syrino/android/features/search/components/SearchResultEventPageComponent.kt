/*
 * Defines the page data behind a page search hit and shows event pages as rows titled by the page
 * title, with no subtitle line.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A page (of events or of a space) found by a search, and the departments it belongs to. */
class PageData(val id: Long = 0, val title: String = "", private val departmentIds: List<Long> = emptyList()) {
    /**
     * Exposes the private list as a read-only List type. A page built with defaults gives an empty
     * list.
     */
    fun getDepartmentIds(): List<Long> = departmentIds
}

/**
 * Open so other page models can extend it. tagTypeData defaults to a fresh TagTypeData, whose name
 * the space page row uses as its subtitle.
 */
open class SearchResultPageModel(val pageData: PageData, val tagTypeData: TagTypeData = TagTypeData()) : BaseComponentModel() {
    fun signalGoToPage() {}
}

class SearchResultEventPageComponent(model: SearchResultPageModel) :
    SearchResultRowComponent<SearchResultEventPageComponent, SearchResultPageModel>(model, R.layout.component_search_result_article, 4) {
    /**
     * Uses the article binding, the same one the space page row uses, from LambdaDispatcher kind
     * 5.
     */
    override val root get() = (LambdaDispatcher(this, 5)() as ComponentSearchResultArticleBinding).root
    override val title: String get() = model.pageData.title
}
