package com.syrino.android.features.feed.cards.post

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [StoryModel] as a tile with the post's title. */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {

    private lateinit var title: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentStoryBinding.inflate(inflater, parent, false).root
        title = TextView(root.context)
        root.addView(title, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.setOnClickListener { model.signalStoryClicked() }
        return root
    }

    override fun onPopulateView() {
        title.text = model.card.post.title
    }
}
