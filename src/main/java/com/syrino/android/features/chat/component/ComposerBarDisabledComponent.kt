/*
 * Shows a single line of text in the composer's place. The label is created in onInitializeLayout
 * and added to the root of the layout's binding. onPopulateView later fills it from the model's
 * MNString.
 */
package com.syrino.android.features.chat.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.app.binding.ComponentBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ComposerBarDisabledComponent(model: ComposerBarDisabledModel) :
    BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {
    /**
     * This is set in onInitializeLayout, so onPopulateView must not run before it.
     */
    private lateinit var label: TextView

    override fun getLayoutResource(): Int = R.layout.component_composer_bar_disabled

    override fun onInitializeLayout(view: View) {
        label = TextView(view.context).apply { setPadding(32, 24, 32, 24) }
        (ComponentBinder(this, 12)() as ComponentComposerBarDisabledBinding).root.addView(label, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onPopulateView() {
        // The MNString is resolved against the component's context on each populate, so a changed
        // model.text shows on the next populate.
        label.text = model.text.get(context)
    }
}
