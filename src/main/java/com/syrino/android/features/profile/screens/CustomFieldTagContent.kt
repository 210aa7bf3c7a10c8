/*
 * Composable callable that shows one segment's title as a large tag. Tapping the tag runs a
 * ProfileEditClickAction built from the held user state and custom field.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

class CustomFieldTagContent(
    val userState: UserState.Success,
    val customField: CustomField,
) {

    @Composable
    operator fun invoke(segmentData: Segment) {
        val title = segmentData.title.toMNString()
        val model = TagModel(TagSize.Large, text = title)
        // Keyed on userState and customField, so the same action instance survives recomposition
        // and is rebuilt only when either key changes. segmentData is not a key, so a new segment
        // alone never creates a new handler.
        val onClick = remember(userState, customField) { ProfileEditClickAction(userState, customField, 0) }
        TagComponent(model, onClick = onClick)
    }
}
