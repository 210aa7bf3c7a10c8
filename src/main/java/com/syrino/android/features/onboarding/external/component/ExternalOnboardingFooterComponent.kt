/*
 * Binds the onboarding footer layout to its model. onInitializeLayout shows the button area and
 * wires the tap; onPopulateView copies the next button model's text and enabled state onto the
 * button. binding is null until the view exists, so both do nothing before then.
 */
package com.syrino.android.features.onboarding.external.component

import android.view.View
import app.dispatch3.LambdaDispatcher
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The footer of an onboarding screen: its next button. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {

    val binding get() = if (isViewCreated) LambdaDispatcher(this, 19)() as ComponentExternalOnboardingFooterBinding else null

    override fun getLayoutResource() = R.layout.component_external_onboarding_footer

    override fun onInitializeLayout(view: View) {
        val binding = binding ?: return
        binding.actionButtonLayout.visible()
        binding.actionButton.setOnClickListener {
            val button = model.nextButtonModel
            // Taps are ignored while the button is disabled or busy, or its events are suspended.
            if (!button.isEnabled || button.isBusy || button.areEventsSuspended()) return@setOnClickListener
            // The footer's handler takes priority; the button's own handler runs only when the
            // footer's is null.
            model.onNextClickHandler?.accept(model) ?: button.onClickHandler?.accept(button)
        }
    }

    override fun onPopulateView() {
        val button = binding?.actionButton ?: return
        val buttonModel = model.nextButtonModel
        button.text = buttonModel.buttonText.get(context)
        // A busy button is disabled too, and is drawn at half opacity below.
        button.isEnabled = buttonModel.isEnabled && !buttonModel.isBusy
        button.alpha = if (button.isEnabled) 1f else 0.5f
    }
}
