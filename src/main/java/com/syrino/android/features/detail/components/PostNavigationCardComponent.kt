/*
 * Draws a card for a neighbouring post; the model carries the label, the title and the action to
 * run on a tap. onInitializeLayout adds a padded TextView to the layout's root and wires the click
 * to the model's onOpen. onPopulateView writes the label and the title on two lines.
 */
package com.syrino.android.features.detail.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The previous or next post of a series, by [label] and [title]; a tap runs [onOpen]. */
class PostNavigationCardModel(val label: String, val title: String, val onOpen: () -> Unit) : BaseComponentModel()

class PostNavigationCardComponent(model: PostNavigationCardModel) :
    BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {
    private lateinit var textView: TextView

    override fun getLayoutResource(): Int = R.layout.component_post_navigation_card

    override fun onInitializeLayout(view: View) {
        textView = TextView(view.context).apply { setPadding(32, 16, 32, 16) }
        (view as LinearLayout).addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // model is read at tap time, so the onOpen that runs is the current model's.
        view.setOnClickListener { model.onOpen() }
    }

    override fun onPopulateView() {
        // For example, label "Next" and title "Part 2" show as "Next" above "Part 2".
        textView.text = "${model.label}\n${model.title}"
    }
}
