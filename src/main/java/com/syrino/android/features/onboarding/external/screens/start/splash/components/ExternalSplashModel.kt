/*
 * Holds the title a splash component shows.
 */
package com.syrino.android.features.onboarding.external.screens.start.splash.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The splash of the network: its [title]. */
class ExternalSplashModel(var title: MNString = MNString.EMPTY) : BaseComponentModel() {
    /**
     * Ending the fade changes no field; it only calls markDirty on this model.
     */
    fun markFadeEnded() {
        markDirty()
    }
}
