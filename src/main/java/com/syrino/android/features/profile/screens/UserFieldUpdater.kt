package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyEditComponent
import java.io.Serializable

/**
 * Copies an edited field of the profile form into [user] as it is typed: 0 introduction,
 * 1 first name, 2 last name, 3 mini bio.
 */
class UserFieldUpdater(private val user: User, private val field: Int) : MNBiConsumer<LegacyEditComponent, String>, Serializable {
    override fun accept(component: LegacyEditComponent, text: String) {
        // The field's text set again as it is shown (a new input type does that) is no edit.
        if (text == when (field) { 0 -> user.introductionText; 1 -> user.firstName; 2 -> user.lastName; else -> user.miniBio }) return
        when (field) {
            0 -> user.setIntroductionText(text)
            1 -> user.setFirstName(text)
            2 -> user.setLastName(text)
            else -> user.setMiniBio(text)
        }
    }
}
