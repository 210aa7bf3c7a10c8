/*
 * A feed component for a space the member has not joined: a vertical layout with the space's name
 * over a button. The button hands a new promo card model to a dispatcher. The view is built once,
 * and populating only sets the name.
 */
package com.syrino.android.features.feed.cards.space.nonmember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch8.CallbackDispatcher
import com.syrino.android.features.feed.cards.space.SpaceCardModel
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A space the member could join, in the feed: its name and a button that opens it. */
class NonSpaceMemberCardComposite(model: SpaceCardModel) : BaseComponent<NonSpaceMemberCardComposite, SpaceCardModel>(model) {

    /**
     * Kept so onPopulateView can update the label without searching the layout.
     */
    private lateinit var name: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            name = TextView(context).also { addView(it) }
            // The button's label is fixed text, not a string resource.
            addView(Button(context).apply {
                text = "View"
                setOnClickListener { CallbackDispatcher(this@NonSpaceMemberCardComposite, 3).accept(PromoCardModel()) }
            })
        }

    override fun onPopulateView() {
        // Set again on every populate, so a recycled component shows the current space.
        name.text = model.card.space.name
    }
}
