/*
 * A feed component for a space the member belongs to. The label is built once with a click
 * listener that wraps the space's name in a checklist item model and hands it to a dispatcher.
 * onPopulateView only refreshes the label's text.
 */
package com.syrino.android.features.feed.cards.space.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dispatch8.CallbackDispatcher
import com.syrino.android.features.feed.cards.space.SpaceCardModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItem
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A space the member belongs to, in the feed; a tap opens it. */
class SpaceMemberCardComposite(model: SpaceCardModel) : BaseComponent<SpaceMemberCardComposite, SpaceCardModel>(model) {

    /**
     * The listener reads model.card at tap time, so it uses the space bound at that moment.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { setOnClickListener { CallbackDispatcher(this@SpaceMemberCardComposite, 1).accept(ChecklistItemModel(ChecklistItem(model.card.space.name))) } }

    /**
     * The cast holds because onCreateView returns a TextView.
     */
    override fun onPopulateView() {
        (rootView as TextView).text = model.card.space.name
    }
}
