package com.syrino.android.features.profile.constants

import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import java.io.Serializable

/** The part of the profile editor to scroll to when it opens. */
sealed class ProfileEditScrollTarget : Serializable {
    object None : ProfileEditScrollTarget()

    object MiniBio : ProfileEditScrollTarget()

    object Introduction : ProfileEditScrollTarget()

    object Location : ProfileEditScrollTarget()

    object Segment : ProfileEditScrollTarget()

    /** The custom field [customFieldId], highlighted once reached. */
    data class CustomField(
        val customFieldId: Long?,
        val customFieldScrollTargetState: CustomFieldScrollTargetState? = null,
    ) : ProfileEditScrollTarget()
}
