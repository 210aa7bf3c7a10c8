package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CancelProgressComponent(model: CancelProgressModel) : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {
    private val viewBinding by AutoComponentViewBinding(this, ComponentCancelProgressBinding::inflate)

    fun binding(): ComponentCancelProgressBinding = viewBinding

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onClick() {
        model.onCancelHandler?.accept(model) ?: super.onClick()
    }
}
