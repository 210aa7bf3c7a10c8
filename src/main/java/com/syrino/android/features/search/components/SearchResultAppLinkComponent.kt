/*
 * Shows an in-app link found by a search as a result row. The title is the link's title, the
 * subtitle is the link itself, and the root view comes from the binding returned by
 * LambdaDispatcher(this, 1).
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultAppLinkBinding
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link into the app found by a search. */
data class AppLinkData(val title: String = "", val link: String = "")

class SearchResultAppLinkModel(val appLinkData: AppLinkData) : BaseComponentModel()

class SearchResultAppLinkComponent(model: SearchResultAppLinkModel) :
    SearchResultRowComponent<SearchResultAppLinkComponent, SearchResultAppLinkModel>(model, R.layout.component_search_result_app_link, 0) {
    override val root get() = (LambdaDispatcher(this, 1)() as ComponentSearchResultAppLinkBinding).root
    override val title: String get() = model.appLinkData.title
    override val subtitle: String get() = model.appLinkData.link
}
