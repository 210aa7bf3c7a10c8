package com.syrino.android.features.profile.screens

import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState

/** [index] 0: a custom field's tag in the profile editor was tapped; the editor edits that field. */
class ProfileEditClickAction(
    private val userState: UserState.Success,
    private val customField: CustomField,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        userState.onCustomFieldEditClicked(customField)
    }
}
