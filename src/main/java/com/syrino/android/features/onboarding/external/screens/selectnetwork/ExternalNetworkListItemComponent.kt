package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch3.ClickDispatcher
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A network the user signed in to before; tapping it switches to it. */
class ExternalNetworkListItemComponent(model: Model) :
    BaseComponent<ExternalNetworkListItemComponent, ExternalNetworkListItemComponent.Model>(model) {

    class Model(val name: String, val networkId: Long?) : BaseComponentModel()

    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentNetworkListItemBinding.inflate(inflater, parent, false).root
        label = TextView(root.context).apply { textSize = 16f }
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener(ClickDispatcher(this, 14))
    }

    override fun onPopulateView() {
        label.text = model.name
    }
}
