package com.syrino.android.features.onboarding.internal.component

import android.view.View
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel) :
    BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {
    private val viewBinding by AutoComponentViewBinding(this, ComponentInternalOnboardingHeaderBinding::inflate)

    fun binding(): ComponentInternalOnboardingHeaderBinding = viewBinding

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onClick() {
        model.onCloseClicked?.invoke() ?: super.onClick()
    }
}
