/*
 * Shows a progress spinner, or a check mark in its place, depending on the model's state.
 * onCreateView builds the whole view in code with no layout resource: a FrameLayout that holds
 * both views centered on top of each other. onPopulateView then keeps exactly one of them visible,
 * so the check mark appears only when the state is CHECKED.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A spinner that turns into a check mark once its model reaches [FancySpinnerState.CHECKED]. */
class ExternalOnboardingSpinnerComponent(model: FancySpinnerModel = FancySpinnerModel()) :
    BaseComponent<ExternalOnboardingSpinnerComponent, FancySpinnerModel>(model) {

    private lateinit var progress: ProgressBar
    private lateinit var check: ImageView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        progress = ProgressBar(context)
        check = ImageView(context).apply { setImageResource(android.R.drawable.checkbox_on_background) }
        return FrameLayout(context).apply {
            addView(progress, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
            addView(check, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        }
    }

    override fun onPopulateView() {
        // Every state except CHECKED shows the spinner, and CHECKED shows only the check mark.
        val checked = model.state == FancySpinnerState.CHECKED
        progress.visibility = if (checked) View.GONE else View.VISIBLE
        check.visibility = if (checked) View.VISIBLE else View.GONE
    }

    private companion object {
        /**
         * Both views keep their own size and are centered by gravity, so the check mark takes the
         * spinner's exact spot.
         */
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
