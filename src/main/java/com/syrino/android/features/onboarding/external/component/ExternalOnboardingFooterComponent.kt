package com.syrino.android.features.onboarding.external.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The footer of an onboarding screen: its next button. */
class ExternalOnboardingFooterComponent(model: ExternalOnboardingFooterModel) :
    BaseComponent<ExternalOnboardingFooterComponent, ExternalOnboardingFooterModel>(model) {

    var binding: ComponentExternalOnboardingFooterBinding? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentExternalOnboardingFooterBinding.inflate(inflater, parent, false).also { binding = it }.root

    override fun onInitializeLayout(view: View) {
        val binding = binding ?: return
        binding.actionButtonLayout.visible()
        binding.actionButton.setOnClickListener {
            val button = model.nextButtonModel
            if (!button.isEnabled || button.isBusy || button.areEventsSuspended()) return@setOnClickListener
            model.onNextClickHandler?.accept(model) ?: button.onClickHandler?.accept(button)
        }
    }

    override fun onPopulateView() {
        val button = binding?.actionButton ?: return
        val buttonModel = model.nextButtonModel
        button.text = buttonModel.buttonText.get(context)
        button.isEnabled = buttonModel.isEnabled && !buttonModel.isBusy
        button.alpha = if (button.isEnabled) 1f else 0.5f
    }
}
