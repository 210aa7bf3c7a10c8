/*
 * Renders the cancel progress layout and sends clicks on its view to the model's cancel handler.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class CancelProgressComponent(model: CancelProgressModel) : BaseComponent<CancelProgressComponent, CancelProgressModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_cancel_progress

    fun binding() = IndexedFunction0(this, 14)() as ComponentCancelProgressBinding

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onClick() {
        // The handler receives the model; only when no handler is set does the click fall back to
        // the base handling.
        model.onCancelHandler?.accept(model) ?: super.onClick()
    }
}
