package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The "load more comments" row; [onLoadMore] runs on a tap while the row is not busy. */
class CommentPagerModel(var text: MNString = MNString.fromString("Load more comments")) : BaseComponentModel() {
    var onLoadMore: ((CommentPagerModel) -> Unit)? = null
}
