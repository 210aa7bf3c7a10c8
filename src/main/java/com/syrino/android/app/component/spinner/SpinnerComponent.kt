package com.syrino.android.app.component.spinner

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A centred loading spinner. */
open class SpinnerComponent @JvmOverloads constructor(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<SpinnerComponent, BaseComponentModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val root = ComponentSpinnerBinding.inflate(inflater, parent, false).root
        root.addView(ProgressBar(root.context), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        return root
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
