/*
 * Draws the add-a-network row in the same layout as the network list items, with the model's title
 * in a full-width text view, and hands taps to the model's handler.
 */
package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalAddANetworkComponent(model: ExternalAddANetworkModel) :
    BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkModel>(model) {

    private lateinit var label: TextView

    override fun getLayoutResource() = R.layout.component_network_list_item

    override fun onInitializeLayout(view: View) {
        val root = view as ViewGroup
        label = TextView(root.context).apply { textSize = 16f }
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Taps do nothing while the model is disabled or has no handler.
        view.setOnClickListener { if (model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        label.text = model.title.get(context)
    }
}
