/*
 * Renders the internal onboarding footer's action button from the model's next button model. The
 * button shows that model's text and is enabled only while the model is enabled and not busy.
 * Clicks are forwarded to the model's click handler.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import app.callbacks3.IndexedFunction0
import app.callbacks3.SwitchConsumer
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel) :
    BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_footer

    fun binding() = IndexedFunction0(this, 15)() as ComponentInternalOnboardingFooterBinding

    override fun onInitializeLayout(view: View) {
        // Clicks while the next button model is busy are dropped, so a running action isn't
        // started twice; otherwise the handler, if any, gets the button model.
        binding().actionButton.setOnClickListener { if (!model.nextButtonModel.isBusy) model.nextButtonModel.onClickHandler?.accept(model.nextButtonModel) }
        SwitchConsumer(this, 9).accept(true)
    }

    override fun onPopulateView() {
        binding().actionButton.text = model.nextButtonModel.buttonText.get(context)
        binding().actionButton.isEnabled = model.nextButtonModel.isEnabled() && !model.nextButtonModel.isBusy
    }
}
