/*
 * Draws a settings label row from its model. The title and value text views are built in code and
 * added to the binding's root, with a 1x margin of padding on each side. Layout setup runs once;
 * populate then sets the two texts, and render sets their colours and whether the row takes taps.
 * A tap reaches the model's handler only while the model's events are not suspended.
 */
package com.syrino.android.features.settings.components

import android.view.View
import android.widget.TextView
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [SettingsLabelModel]: the title above its value. */
class SettingsLabelComponent(model: SettingsLabelModel) : BaseComponent<SettingsLabelComponent, SettingsLabelModel>(model) {
    private lateinit var titleView: TextView
    private lateinit var valueView: TextView

    override fun getLayoutResource(): Int = R.layout.component_settings_label

    override fun onInitializeLayout(view: View) {
        val padding = view.resources.getDimensionPixelSize(R.dimen.margin_1x)
        titleView = TextView(view.context)
        // The views are created here, not inflated, so populate and render must run after layout
        // setup; reading a lateinit view earlier throws.
        valueView = TextView(view.context)
        (LambdaDispatcher(this, 25)() as ComponentSettingsLabelBinding).root.apply {
            setPadding(padding, padding, padding, padding)
            addView(titleView)
            addView(valueView)
        }
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        titleView.text = model.title
        valueView.text = model.value
    }

    override fun onRenderLayout() {
        titleView.setTextColor(MNColor.textPrimaryColor.get(context))
        valueView.setTextColor(MNColor.grey_4.get(context))
        // A row with no handler is made unclickable, so a plain row such as a version line gives
        // no tap feedback.
        rootView.isClickable = model.onClickHandler != null
    }

    override fun onClick() {
        if (!model.areEventsSuspended()) model.onClickHandler?.accept(model)
    }
}
