/*
 * Creates a horizontal ProgressBar in code and adds it, full width, to the root of the binding
 * that ComponentValueSupplier(this, 19) returns. Each populate copies the model's current progress
 * into the bar.
 */
package com.syrino.android.features.media.progress

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProgressBarBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import components.ComponentValueSupplier

/** A horizontal bar showing the model's progress. */
class ProgressBarComponent(model: ProgressBarModel) : BaseComponent<ProgressBarComponent, ProgressBarModel>(model) {

    private lateinit var bar: ProgressBar

    override fun getLayoutResource(): Int = R.layout.component_progress_bar

    override fun onInitializeLayout(view: View) {
        // A max of 100 matches the model's 0 to 100 range, so a progress of 40 fills 40% of the
        // bar.
        bar = ProgressBar(view.context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
        (ComponentValueSupplier(this, 19)() as ComponentProgressBarBinding).root.addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        bar.progress = model.currentProgress
    }
}
