package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The footer of an onboarding screen, with its next button. */
class ExternalOnboardingFooterModel(val nextButtonModel: ButtonModel = ButtonModel()) : BaseComponentModel() {

    fun markNextButtonBusy() {
        nextButtonModel.markBusy()
    }

    fun markNextButtonNotBusy() {
        nextButtonModel.markIdle()
    }

    fun markNextButtonIdle() {
        nextButtonModel.markIdle()
    }
}
