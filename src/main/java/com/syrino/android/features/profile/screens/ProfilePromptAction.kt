package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import java.io.Serializable

/**
 * Prompts on the own profile, picked by [index]: 0 the introduction prompt and 2 the mini bio
 * prompt open the editor at that field; 1 the events section's "more" opens the member's events.
 */
class ProfilePromptAction(private val fragment: LegacyProfileFragment, private val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            0 -> ProfileEditFragment.create(ProfileEditScrollTarget.Introduction).show()
            1 -> MemberEventsListFragment.create(fragment.person.id).show()
            else -> ProfileEditFragment.create(ProfileEditScrollTarget.MiniBio).show()
        }
    }
}
