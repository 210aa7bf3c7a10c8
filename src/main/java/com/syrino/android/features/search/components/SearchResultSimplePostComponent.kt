/*
 * Shows a post hit that is neither a poll nor an article as a row. Its title falls back to the
 * summary when the title is empty.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultSimplePostBinding
import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultSimplePostModel(val postData: PostData) : BaseComponentModel()

class SearchResultSimplePostComponent(model: SearchResultSimplePostModel) :
    SearchResultRowComponent<SearchResultSimplePostComponent, SearchResultSimplePostModel>(model, R.layout.component_search_result_simple_post, 8) {
    override val root get() = (LambdaDispatcher(this, 11)() as ComponentSearchResultSimplePostBinding).root
    /**
     * ifEmpty checks only for the empty string. A title "" with summary "Hello" shows "Hello", but
     * a title of " " is kept as it is.
     */
    override val title: String get() = model.postData.title.ifEmpty { model.postData.summary }
}
