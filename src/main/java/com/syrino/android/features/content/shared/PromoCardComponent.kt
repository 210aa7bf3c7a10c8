/*
 * Drives a promo card through idle, busy and completed states. A button tap hands this component
 * and the model's action to SwitchAction. prepareForAction marks the model busy, and
 * onActionCompleted marks it completed and then idle. onPopulateView turns these flags into UI:
 * the button is disabled while busy, and the whole card is hidden once completed or gone.
 */
package com.syrino.android.features.content.shared

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.actions5.SwitchAction
import app.prompts.PromptAction
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a [PromoCardModel]; its button runs the model's action (busy while it runs). */
class PromoCardComponent(model: PromoCardModel) : BaseComponent<PromoCardComponent, PromoCardModel>(model) {

    private lateinit var title: TextView
    private lateinit var text: TextView
    private lateinit var button: Button

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            title = TextView(context).also { addView(it) }
            text = TextView(context).also { addView(it) }
            button = Button(context).also { addView(it) }
            // When the model has no action, a tap does nothing.
            button.setOnClickListener { model.action?.let { SwitchAction(this@PromoCardComponent, it, 22).run() } }
        }

    override fun onPopulateView() {
        // Nothing in this class clears isCompleted, so once set the card stays hidden for as long
        // as the flag holds.
        rootView.visibility = if (model.isGone || model.isCompleted) View.GONE else View.VISIBLE
        title.text = model.title.get(context)
        text.text = model.text.get(context)
        button.text = model.buttonTitle.get(context)
        button.isEnabled = !model.isBusy
    }

    fun prepareForAction() {
        model.markBusy()
    }

    fun onActionCompleted(action: PromptAction) {
        // isCompleted is set before markIdle, so the model is already completed when it returns to
        // idle.
        model.isCompleted = true
        model.markIdle()
    }
}
