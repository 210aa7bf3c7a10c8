/*
 * Draws one network search result as a row showing the model's network name. The layout binding
 * comes from an ActionThunk on this component, and a full-width name view is added to its root. A
 * tap on the row hands null to a DispatchConsumer built on this component.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks2.DispatchConsumer
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.databinding.ComponentSearchNetworkResultBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** One network found by the search; tapping it hands its [Model.result] to [resultConsumer]. */
class ExternalSearchNetworkResultComponent(model: Model, val resultConsumer: MNConsumer<in NetworkData>) :
    BaseComponent<ExternalSearchNetworkResultComponent, ExternalSearchNetworkResultComponent.Model>(model) {

    /**
     * Defaults to an empty NetworkData, so a model built without a result still has one to show.
     */
    class Model(var result: NetworkData = NetworkData()) : BaseComponentModel()

    /**
     * Set in onInitializeLayout; calling onPopulateView before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var name: TextView

    override fun getLayoutResource(): Int = R.layout.component_search_network_result

    override fun onInitializeLayout(view: View) {
        val root = (ActionThunk(this, 28)() as ComponentSearchNetworkResultBinding).root
        name = TextView(root.context).apply { textSize = 16f }
        root.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val onClick = DispatchConsumer(this, 20)
        view.setOnClickListener { onClick.accept(null) }
    }

    override fun onPopulateView() {
        name.text = model.result.name
    }
}
