package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The footer of an in-app onboarding screen, with its back and next buttons. */
class InternalOnboardingFooterModel(val nextButtonModel: ButtonModel = ButtonModel()) : BaseComponentModel() {
    fun markNextButtonBusy() {
        nextButtonModel.markBusy()
    }

    fun markNextButtonIdle() {
        nextButtonModel.markIdle()
    }
}
