/*
 * Shows a button that stays on or off: after the base layout is drawn, the model's isToggled sets
 * the root view's selected state and its opacity.
 */
package com.syrino.android.app.component.button.toggle

import app.dispatch3.ClickDispatcher
import com.syrino.android.app.component.button.ButtonComponent

/** A [ButtonComponent] whose taps flip its [buttonModel] on and off. */
open class ToggleableButtonComponent(val buttonModel: ToggleableButtonModel) : ButtonComponent(buttonModel) {

    override fun onRenderLayout() {
        super.onRenderLayout()
        rootView.isSelected = buttonModel.isToggled
        // Toggled shows at full opacity and untoggled at 0.6, so the off state looks dimmed.
        rootView.alpha = if (buttonModel.isToggled) 1f else 0.6f
    }

    override fun onClick() {
        // A busy or disabled model swallows the tap, so neither the click handler nor the
        // dispatcher runs.
        if (buttonModel.isBusy || !buttonModel.isEnabled) return
        if (buttonModel.onClickHandler != null) super.onClick() else ClickDispatcher(this, 13).onClick(rootView)
    }
}
