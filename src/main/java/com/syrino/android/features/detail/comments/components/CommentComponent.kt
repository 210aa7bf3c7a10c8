/*
 * Renders one comment inside the comment layout. onInitializeLayout creates a padded TextView and
 * adds it to the root of the binding that ActionThunk(this, 9) returns; onPopulateView copies the
 * model's text into it. A long press hands the model to its onActionBarClickHandler when one is
 * set.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A comment: its text in the comment layout; a long press goes to the model's action-bar handler. */
open class CommentComponent(model: CommentModel) : BaseComponent<CommentComponent, CommentModel>(model) {
    private lateinit var textView: TextView

    override fun getLayoutResource(): Int = R.layout.component_comment

    override fun onInitializeLayout(view: View) {
        textView = TextView(view.context).apply {
            setPadding(32, 12, 32, 12)
            // Returning true marks the long press as handled, even when no handler is set.
            setOnLongClickListener { model.onActionBarClickHandler?.accept(model); true }
        }
        (ActionThunk(this, 9)() as ComponentCommentBinding).root.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPopulateView() {
        textView.text = model.text
    }
}
