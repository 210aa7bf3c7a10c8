package com.syrino.android.features.profile.models

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField

/** Loading state of the current user in the profile editor. */
sealed class UserState {
    object Empty : UserState()

    object Loading : UserState()

    /**
     * The [user] is loaded, with the editor's handlers: editing and clearing a custom field,
     * opening the member category and location pickers, the [scrollTargetState] to reach and the
     * introduction helper's [aboutMeState].
     */
    data class Success(
        val user: User,
        val onCustomFieldEditClicked: (CustomField) -> Unit,
        val onCustomFieldClearClicked: (CustomField) -> Unit,
        val memberCategoryResultCallback: () -> Unit,
        val locationResultCallback: () -> Unit,
        val scrollTargetState: ScrollTargetState?,
        val aboutMeState: GeneratedAboutMeState,
        /** The editor's text fields; copies of the state share them, so edits are kept. */
        val textFieldValues: TextFieldValues = TextFieldValues(),
    ) : UserState()

    /** Text field states of the profile editor. */
    class TextFieldValues {
        val aboutMeTextFieldValue: MutableState<TextFieldState> = mutableStateOf(TextFieldState())
    }
}
