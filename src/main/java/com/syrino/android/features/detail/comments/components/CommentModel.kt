package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A comment of a post, shown as [text]; [onActionBarClickHandler] receives the taps on its action
 * bar (the feed screen's touch handler).
 */
class CommentModel(var comment: Comment, var text: String = "") : BaseComponentModel() {
    var onActionBarClickHandler: MNConsumer<CommentModel>? = null
}
