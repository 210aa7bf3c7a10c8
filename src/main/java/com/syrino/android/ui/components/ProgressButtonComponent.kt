/*
 * Shows a ProgressButtonModel through the component_progress_button layout and its binding class.
 * Populating sets the icon and either a spinning or a clamped progress bar. A busy or disabled
 * model ignores taps, and a long press runs ProgressButtonAction instead of the click.
 */
package com.syrino.android.ui.components

import android.view.View
import app.components.callbacks.ProgressButtonAction
import app.components.callbacks.ProgressButtonProvider
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [ProgressButtonModel]; a long press offers to reset the progress. */
open class ProgressButtonComponent(model: ProgressButtonModel) :
    BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    /**
     * A getter, so the provider is called again on every access; onPopulateView reads it once into
     * a local.
     */
    private val binding get() = ProgressButtonProvider(this, 0)() as ComponentProgressButtonBinding

    /** Extra actions offered with the button once it is unlocked. */
    var unlockActions: List<ActionWithTitle> = emptyList()

    override fun getLayoutResource() = R.layout.component_progress_button

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
        // Returning true consumes the long press, so no click follows it.
        view.setOnLongClickListener {
            ProgressButtonAction(this, 0).run()
            true
        }
    }

    override fun onPopulateView() {
        val b = binding
        // An iconRes of 0 leaves the layout's current image in place.
        if (model.iconRes != 0) b.progressButtonImage.setImageResource(model.iconRes)
        b.progressButtonProgressBar.isIndeterminate = model.isBusy
        // While busy the bar spins and the stored progress is skipped. Otherwise the value is
        // clamped, so 130 shows as 100 and -5 shows as 0.
        if (!model.isBusy) b.progressButtonProgressBar.progress = model.progress.coerceIn(0, 100)
    }

    override fun onClick() {
        if (model.isBusy || !model.isEnabled) return
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
