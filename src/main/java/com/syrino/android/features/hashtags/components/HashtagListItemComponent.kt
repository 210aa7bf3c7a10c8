package com.syrino.android.features.hashtags.components

import android.view.View
import android.widget.TextView
import app.delegates.ActionThunk
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A hashtag ([hashtagText], without "#") in a list, and what a tap on it does. */
class HashtagListItemModel(var hashtagText: String = "", var postsCount: Int = 0) : BaseComponentModel() {
    /** Gets the tapped hashtag with its leading "#". */
    var onHashtagListItemClickedHandler: MNConsumer<String>? = null
}

/** One row of a hashtag list: "#tag" and its number of posts. */
class HashtagListItemComponent(model: HashtagListItemModel) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model) {

    private lateinit var label: TextView

    override fun getLayoutResource(): Int = R.layout.component_hashtag_list_item

    override fun onInitializeLayout(view: View) {
        val root = (ActionThunk(this, 12)() as ComponentHashtagListItemBinding).root
        label = TextView(root.context).also { root.addView(it) }
        root.setOnClickListener(ClickDispatcher(this, 10))
    }

    override fun onPopulateView() {
        label.text = if (model.postsCount > 0) "#${model.hashtagText} · ${model.postsCount}" else "#${model.hashtagText}"
    }
}
