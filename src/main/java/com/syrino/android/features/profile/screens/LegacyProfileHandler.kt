package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** [index] 0: the follow count buttons were built; a count of zero leaves its button disabled. */
class LegacyProfileHandler(private val fragment: LegacyProfileFragment, private val index: Int) :
    MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>, Serializable {
    override fun accept(followersButton: LegacyButtonComponent, followingButton: LegacyButtonComponent) {
        followersButton.model.markEnabled(fragment.person.followers > 0)
        followingButton.model.markEnabled(fragment.person.following > 0)
    }
}
