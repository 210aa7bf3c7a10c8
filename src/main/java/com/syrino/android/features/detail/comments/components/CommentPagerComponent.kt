/*
 * Renders the load-more row as a padded TextView added to the binding root from ActionThunk(this,
 * 10). A tap while the model is idle marks it busy and then calls onLoadMore with the model.
 * onPopulateView shows an ellipsis while the model is busy and its text otherwise.
 */
package com.syrino.android.features.detail.comments.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Loads more comments on a tap, showing busy until the model is marked idle. */
class CommentPagerComponent(model: CommentPagerModel) : BaseComponent<CommentPagerComponent, CommentPagerModel>(model) {
    private lateinit var textView: TextView

    override fun getLayoutResource(): Int = R.layout.component_comment_pager

    override fun onInitializeLayout(view: View) {
        textView = TextView(view.context).apply { setPadding(32, 12, 32, 12) }
        (ActionThunk(this, 10)() as ComponentCommentPagerBinding).root.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener {
            // The busy check drops repeated taps until the model is idle again, so onLoadMore runs
            // once per load.
            if (!model.isBusy) {
                // Marked before the callback runs, so the model is already busy when onLoadMore
                // receives it.
                model.markBusy()
                model.onLoadMore?.invoke(model)
            }
        }
    }

    override fun onPopulateView() {
        // MNString.get resolves the text with the component's context.
        textView.text = if (model.isBusy) "…" else model.text.get(context)
    }
}
