package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The footer of an onboarding screen, with its next button. */
class ExternalOnboardingFooterModel(val nextButtonModel: ButtonModel = ButtonModel()) : BaseComponentModel() {

    /** Called with this footer when its next button is tapped; the button's own handler runs when unset. */
    var onNextClickHandler: MNConsumer<in ExternalOnboardingFooterModel>? = null

    var nextButtonEnabled: Boolean
        get() = nextButtonModel.isEnabled
        @JvmName("updateNextButtonEnabled") set(value) {
            nextButtonModel.markEnabled(value)
        }

    fun setNextButtonEnabled(enabled: Boolean) {
        nextButtonEnabled = enabled
    }

    fun setNextButtonAsNext() {
        nextButtonModel.buttonText = MNString.fromString("Next")
    }

    fun setNextButtonAsSkip() {
        nextButtonModel.buttonText = MNString.fromString("Skip")
    }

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
