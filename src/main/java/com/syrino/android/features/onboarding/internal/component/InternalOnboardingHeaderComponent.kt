/*
 * Makes the whole header view one tap target that closes the onboarding through the model's close
 * handler. The screen fragments set that handler and the title before they add the component.
 */
package com.syrino.android.features.onboarding.internal.component

import android.view.View
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalOnboardingHeaderComponent(model: InternalOnboardingHeaderModel) :
    BaseComponent<InternalOnboardingHeaderComponent, InternalOnboardingHeaderModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_internal_onboarding_header

    fun binding() = IndexedFunction0(this, 16)() as ComponentInternalOnboardingHeaderBinding

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onClick() {
        // invoke() returns Unit, which is never null, so super.onClick() runs only when no close
        // handler has been set.
        model.onCloseClicked?.invoke() ?: super.onClick()
    }
}
