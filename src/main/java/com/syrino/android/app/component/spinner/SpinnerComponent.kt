/*
 * Puts a single platform progress spinner in the middle of the bound root. The model defaults to a
 * plain BaseComponentModel, since the spinner has no state to show.
 */
package com.syrino.android.app.component.spinner

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A centred loading spinner. */
open class SpinnerComponent @JvmOverloads constructor(model: BaseComponentModel = BaseComponentModel()) :
    BaseComponent<SpinnerComponent, BaseComponentModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_spinner

    override fun onInitializeLayout(view: View) {
        // The spinner is added in code to the root that the binding returns.
        val root = (IndexedFunction0(this, 11)() as ComponentSpinnerBinding).root
        // The spinner keeps its own size and sits at the centre of the frame.
        root.addView(ProgressBar(root.context), FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
