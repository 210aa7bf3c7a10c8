/*
 * Shows the welcome checklist's progress as an "X of Y completed" label over a horizontal progress
 * bar. Both views are created in code inside the layout's LinearLayout root and filled from
 * WelcomeProgressModel on populate.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How many of the welcome checklist's items are done, as text and a bar. */
class WelcomeProgressComponent(model: WelcomeProgressModel) : BaseComponent<WelcomeProgressComponent, WelcomeProgressModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentWelcomeProgressBinding::inflate)

    private lateinit var label: TextView
    private lateinit var bar: ProgressBar

    override fun onInitializeLayout(view: View) {
        val root = view as LinearLayout
        label = TextView(root.context)
        bar = ProgressBar(root.context, null, android.R.attr.progressBarStyleHorizontal)
        root.addView(label)
        root.addView(bar)
    }

    override fun onPopulateView() {
        label.text = "${model.completed} of ${model.total} completed"
        // Max is set before progress and kept at least 1. For 3 of 5, the bar is 3/5 full. With a
        // total of 0, it shows an empty bar instead of having a zero maximum.
        bar.max = model.total.coerceAtLeast(1)
        bar.progress = model.completed
    }
}

/** [completed] of [total] checklist items are done. */
class WelcomeProgressModel : BaseComponentModel() {
    var completed: Int = 0
    var total: Int = 0
}
