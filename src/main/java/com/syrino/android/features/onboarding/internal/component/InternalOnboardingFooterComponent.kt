package com.syrino.android.features.onboarding.internal.component

import android.view.View
import app.callbacks3.SwitchConsumer
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalOnboardingFooterComponent(model: InternalOnboardingFooterModel) :
    BaseComponent<InternalOnboardingFooterComponent, InternalOnboardingFooterModel>(model) {
    private val viewBinding by AutoComponentViewBinding(this, ComponentInternalOnboardingFooterBinding::inflate)

    fun binding(): ComponentInternalOnboardingFooterBinding = viewBinding

    override fun onInitializeLayout(view: View) {
        viewBinding.actionButton.setOnClickListener { if (!model.nextButtonModel.isBusy) model.nextButtonModel.onClickHandler?.accept(model.nextButtonModel) }
        SwitchConsumer(this, 9).accept(true)
    }

    override fun onPopulateView() {
        viewBinding.actionButton.text = model.nextButtonModel.buttonText.get(context)
        viewBinding.actionButton.isEnabled = model.nextButtonModel.isEnabled() && !model.nextButtonModel.isBusy
    }
}
