/*
 * Draws a row with the model's network name in a full-width text view and sends clicks to a
 * ClickDispatcher built on this component.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A network the user signed in to before; tapping it switches to it. */
class ExternalNetworkListItemComponent(model: Model) :
    BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemComponent.Model>(model) {

    /**
     * networkId may be null; this component never reads it and draws only the name.
     */
    class Model(val name: String, val networkId: Long?) : BaseComponentModel()

    private lateinit var label: TextView

    override fun getLayoutResource() = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        // The cast needs the layout's root to be a ViewGroup; otherwise it throws
        // ClassCastException before the label is added.
        val root = view as ViewGroup
        label = TextView(root.context).apply { textSize = 16f }
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        view.setOnClickListener(ClickDispatcher(this, 14))
    }

    override fun onPopulateView() {
        label.text = model.name
    }
}
