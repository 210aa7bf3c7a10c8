/*
 * Defines the action card's model, a title and a subtitle as MNString, and the component that
 * draws it. onInitializeLayout adds two text views to the layout's root and routes its clicks
 * through ClickDispatcher(this, 11). onPopulateView resolves both strings with the context and
 * dims the whole card when the model is disabled.
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card asking for an action on a post (answer, join, ...); a tap signals a click while enabled. */
class ActionCardModel(var title: MNString = MNString.EMPTY, var subtitle: MNString = MNString.EMPTY) : BaseComponentModel()

class ActionCardComponent(model: ActionCardModel) : BaseComponent<ActionCardComponent, ActionCardModel>(model) {
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    override fun getLayoutResource(): Int = R.layout.component_action_card

    override fun onInitializeLayout(view: View) {
        // Only the title has top padding and only the subtitle has bottom padding, so the two
        // lines sit close together inside one padded block.
        titleView = TextView(view.context).apply { setPadding(32, 16, 32, 0) }
        subtitleView = TextView(view.context).apply { setPadding(32, 0, 32, 16) }
        (view as LinearLayout).addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The cast to LinearLayout on the line above already smart-casts view here.
        view.addView(subtitleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setOnClickListener(ClickDispatcher(this, 11))
    }

    override fun onPopulateView() {
        titleView.text = model.title.get(context)
        subtitleView.text = model.subtitle.get(context)
        // A disabled card is drawn at half opacity; its click listener stays attached.
        rootView.alpha = if (model.isEnabled) 1f else 0.5f
    }
}
