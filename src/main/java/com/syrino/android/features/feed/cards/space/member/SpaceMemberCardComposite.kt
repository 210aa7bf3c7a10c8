package com.syrino.android.features.feed.cards.space.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.features.feed.cards.space.SpaceCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A space the member belongs to, in the feed; a tap opens it. */
class SpaceMemberCardComposite(model: SpaceCardModel) : BaseComponent<SpaceMemberCardComposite, SpaceCardModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        TextView(inflater.context).apply { setOnClickListener { model.handlePrimaryNavigation() } }

    override fun onPopulateView() {
        (rootView as TextView).text = model.card.space.name
    }
}
