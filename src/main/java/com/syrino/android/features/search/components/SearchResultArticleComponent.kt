/*
 * Shows an article post as a result row, titled by the post's title, with the tag type's name as
 * the subtitle. A model built without a tag type gets an empty name, so the subtitle is blank. The
 * root view comes from the binding returned by LambdaDispatcher(this, 2).
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The kind of content a result is, shown on its badge. */
data class TagTypeData(val name: String = "")

class SearchResultArticleModel(val postData: PostData, val tagTypeData: TagTypeData = TagTypeData()) : BaseComponentModel()

class SearchResultArticleComponent(model: SearchResultArticleModel) :
    SearchResultRowComponent<SearchResultArticleComponent, SearchResultArticleModel>(model, R.layout.component_search_result_article, 1) {
    override val root get() = (LambdaDispatcher(this, 2)() as ComponentSearchResultArticleBinding).root
    override val title: String get() = model.postData.title
    override val subtitle: String get() = model.tagTypeData.name
}
