package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.onboarding.internal.OnboardingCallbackConsumer
import com.syrino.android.models.view.BadgeModel
import java.io.Serializable

/**
 * [index] 1: the more button of another member's profile opens the member options.
 * [index] 2: adds the "referred by" badge of the member who referred the shown person; tapping it
 * opens that member's profile.
 * [T] is the type of the value the caller hands over.
 */
class LegacyProfileConsumer<T>(private val fragment: LegacyProfileFragment, private val index: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (index) {
            1 -> LegacyProfileEventHandler(fragment, 1).invoke(value as Any)
            else -> {
                val referrer = value as MemberData
                fragment.addBadgeGroup(
                    R.string.sender_referred,
                    arrayOf(
                        BadgeModel.createProfileButtonBadgeWithAvatar(
                            referrer.avatarUrl,
                            avatarSize = 32,
                            label = referrer.fullName,
                            userId = referrer.id
                        )
                    ),
                    MNConsumer<BadgeModel> { OnboardingCallbackConsumer(4).accept(it) }
                )
            }
        }
    }
}
