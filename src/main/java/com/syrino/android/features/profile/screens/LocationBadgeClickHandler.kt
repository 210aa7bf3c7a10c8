package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Taps in the location badge group of the profile edit form. The switch badge clears the location
 * and redraws the form; the location and edit badges open location search, which changes the
 * location locally until the form is saved.
 */
class LocationBadgeClickHandler(
    private val locationBadge: Ref.ObjectRef<BadgeModel>,
    private val user: User,
    private val fragment: LegacyProfileEditFragment,
    private val editBadge: BadgeModel,
    private val switchBadge: Ref.ObjectRef<BadgeModel>,
) : MNConsumer<BadgeModel>, Serializable {
    override fun acceptThrows(badge: BadgeModel) {
        if (switchBadge.element != null && badge === switchBadge.element) {
            user.clearLocationData()
            fragment.populate(user)
        } else if (badge === editBadge || badge === locationBadge.element) {
            val search: PromptFragment = SearchLocationFragment()
            search.setSaveOnServer(false)
            FragmentNavigator.showFragment(search)
        }
    }
}
