/*
 * Shows a comment search hit as a row: the comment's text is the title and its creator's full name
 * the subtitle, so the subtitle line shows whenever that name is non-empty.
 */
package com.syrino.android.features.search.components

import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.data.json.CommentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class SearchResultCommentModel(val commentData: CommentData) : BaseComponentModel()

class SearchResultCommentComponent(model: SearchResultCommentModel) :
    SearchResultRowComponent<SearchResultCommentComponent, SearchResultCommentModel>(model, R.layout.component_search_result_comment, 2) {
    /**
     * The binding comes from LambdaDispatcher kind 3 and is cast on every read of root. Any other
     * binding type would throw ClassCastException.
     */
    override val root get() = (LambdaDispatcher(this, 3)() as ComponentSearchResultCommentBinding).root
    override val title: String get() = model.commentData.text
    override val subtitle: String get() = model.commentData.creator.fullName
}
