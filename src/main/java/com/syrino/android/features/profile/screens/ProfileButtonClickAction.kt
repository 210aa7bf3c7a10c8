/*
 * Runs a wrapped action from a button tap while the given button shows as busy.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** [index] 4: the profile button runs [action] while it shows as busy. */
class ProfileButtonClickAction(
    private val action: MNAction,
    private val button: LegacyButtonComponent,
    private val index: Int,
) : (LegacyButtonComponent) -> Unit, Serializable {
    override fun invoke(clicked: LegacyButtonComponent) {
        button.model.markBusy()
        try {
            action.run()
        } finally {
            // Because this is in finally, a throwing action still returns the button to idle
            // before the exception propagates; busy lasts only as long as run() itself.
            button.model.markIdle()
        }
    }
}
