/*
 * Builds the welcome message inside the inflated layout's LinearLayout root: a close button first,
 * then title and description text views. These are filled from the model's title and description
 * on populate.
 */
package com.syrino.android.features.welcomechecklist.components

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.actions2.ContextualAction
import app.dispatch3.ClickDispatcher
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Shows a [WelcomeDetailModel]. Closing it (ClickDispatcher 22) hides it and, unless the screen
 * set its own handler, keeps it hidden from then on (ContextualAction's default branch).
 */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    val binding by AutoComponentViewBinding(this, ComponentWelcomeDetailBinding::inflate)

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    override fun onInitializeLayout(view: View) {
        // The cast requires the binding's root view to be a LinearLayout.
        val root = view as LinearLayout
        titleView = TextView(root.context)
        descriptionView = TextView(root.context)
        val close = TextView(root.context).apply {
            text = "\u2715"
            setOnClickListener(ClickDispatcher(this@WelcomeDetailComponent, 22))
        }
        root.addView(close)
        root.addView(titleView)
        root.addView(descriptionView)
        // The default is installed only when no handler is set at layout time, so a screen that
        // assigns its own handler first keeps it. A handler assigned later replaces the default.
        if (model.onCloseButtonClickHandler == null) model.onCloseButtonClickHandler = ContextualAction(this, 29)
    }

    override fun onPopulateView() {
        // These views are lateinit, so populating before onInitializeLayout would throw.
        titleView.text = model.title
        descriptionView.text = model.description
    }
}
