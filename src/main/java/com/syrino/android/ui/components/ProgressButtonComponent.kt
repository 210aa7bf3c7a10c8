package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.components.callbacks.ProgressButtonAction
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [ProgressButtonModel]; a long press offers to reset the progress. */
open class ProgressButtonComponent(model: ProgressButtonModel) :
    BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    private var binding: ComponentProgressButtonBinding? = null

    /** Extra actions offered with the button once it is unlocked. */
    var unlockActions: List<ActionWithTitle> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentProgressButtonBinding.inflate(inflater, parent, false).also { binding = it }.root

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
        view.setOnLongClickListener {
            ProgressButtonAction(this, 0).run()
            true
        }
    }

    override fun onPopulateView() {
        val b = binding ?: return
        if (model.iconRes != 0) b.progressButtonImage.setImageResource(model.iconRes)
        b.progressButtonProgressBar.isIndeterminate = model.isBusy
        if (!model.isBusy) b.progressButtonProgressBar.progress = model.progress.coerceIn(0, 100)
    }

    override fun onClick() {
        if (model.isBusy || !model.isEnabled) return
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
