/*
 * Inflates component_story, adds a wrap-content TextView to its root and sets that view to the
 * post's title on each populate.
 */
package com.syrino.android.features.feed.cards.post

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [StoryModel] as a tile with the post's title. */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {

    private lateinit var title: TextView

    override fun getLayoutResource() = R.layout.component_story

    override fun onInitializeLayout(view: View) {
        // The layout's root must be a ViewGroup; any other root makes this cast throw.
        val root = view as ViewGroup
        title = TextView(root.context)
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        title.text = model.card.post.title
    }
}
