package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.ui.views.ButtonView
import java.io.Serializable

/**
 * Ends the loading state of the button that started the about-me questions fetch: [index] 5 a
 * button model of the profile editor, 1 the button view of the add-intro screen.
 */
class ButtonLoadingAction(private val button: Any, private val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            5 -> (button as ButtonModel).markIdle()
            else -> (button as ButtonView).setLoading(false)
        }
    }
}
