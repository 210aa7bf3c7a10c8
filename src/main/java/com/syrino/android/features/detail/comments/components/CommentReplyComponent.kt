/*
 * Renders a reply to a comment. The reply layout's root, cast to LinearLayout, gets a TextView
 * whose start padding of 96 against 32 on the end sets it in from the comment above.
 * onPopulateView fills it with the model's text.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A reply to a comment, indented under it. */
class CommentReplyComponent(model: CommentModel) : BaseComponent<CommentReplyComponent, CommentModel>(model) {
    private lateinit var textView: TextView

    override fun getLayoutResource(): Int = R.layout.component_comment_reply

    override fun onInitializeLayout(view: View) {
        // Padding values are in pixels, as setPadding takes them.
        textView = TextView(view.context).apply { setPadding(96, 8, 32, 8) }
        (view as LinearLayout).addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPopulateView() {
        textView.text = model.text
    }
}
