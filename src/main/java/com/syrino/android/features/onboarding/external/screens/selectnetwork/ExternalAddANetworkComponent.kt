package com.syrino.android.features.onboarding.external.screens.selectnetwork

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.databinding.ComponentNetworkListItemBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class ExternalAddANetworkComponent(model: ExternalAddANetworkModel) :
    BaseComponent<ExternalAddANetworkComponent, ExternalAddANetworkModel>(model) {

    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentNetworkListItemBinding.inflate(inflater, parent, false).root
        label = TextView(root.context).apply { textSize = 16f }
        root.addView(label, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { if (model.isEnabled) model.onClickHandler?.accept(model) }
    }

    override fun onPopulateView() {
        label.text = model.title.get(context)
    }
}
