/*
 * Lays out an avatar and the item's title side by side in the inflated LinearLayout root, both
 * created in code. On populate, CallbackDispatcher(model, 20) receives the avatar view, and the
 * title is faded by the model's alphaFactor. The whole view gets attachViewClickListener, and
 * onClick signals the model's click.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.CallbackDispatcher
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AvatarView

/** Shows a [SuggestionChecklistModel]: the avatar (CallbackDispatcher 20) and the title. */
class SuggestionChecklistComponent(model: SuggestionChecklistModel) :
    BaseComponent<SuggestionChecklistComponent, SuggestionChecklistModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentSuggestionChecklistBinding::inflate)

    private lateinit var avatarView: AvatarView
    private lateinit var titleView: TextView

    override fun onInitializeLayout(view: View) {
        avatarView = AvatarView(view.context)
        titleView = TextView(view.context)
        (view as LinearLayout).apply {
            // Switched to horizontal so the avatar is placed before the title in one row.
            orientation = LinearLayout.HORIZONTAL
            addView(avatarView)
            addView(titleView)
        }
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        CallbackDispatcher(model, 20).invoke(avatarView)
        titleView.text = model.item.title
        titleView.alpha = model.alphaFactor
    }

    override fun onClick() {
        super.onClick()
        model.signalClick()
    }
}
