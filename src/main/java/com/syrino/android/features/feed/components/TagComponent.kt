/*
 * Shows a tag's name as a tappable text view. onCreateView builds a bare TextView, and
 * onPopulateView fills it with the tag name resolved against the view's context.
 */
package com.syrino.android.features.feed.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.actions5.SwitchAction
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space tag on a post. */
class TagComponent(model: Model) : BaseComponent<TagComponent, TagComponent.Model>(model) {

    class Model(var tag: Tag) : BaseComponentModel() {
        fun signalTagClick(tag: Tag) {}
    }

    /**
     * The listener reads model.tag when tapped, not when built, so a tag swapped into the model
     * later is the one handed to the SwitchAction.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { setOnClickListener { SwitchAction(this@TagComponent, model.tag, 18).run() } }

    override fun onPopulateView() {
        (rootView as TextView).text = model.tag.name.get(context)
    }
}
