package com.syrino.android.ui.compose.components.textfield

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import com.syrino.android.app.models.strings.MNString

/** A text field's content and labels; [inputText] holds what has been typed. */
class TextFieldModel(
    initialText: String = "",
    val label: MNString = MNString.EMPTY,
    val placeholder: MNString = MNString.EMPTY,
    val singleLine: Boolean = true,
    val maxLength: Int = 0,
) {
    val inputText: MutableState<TextFieldValue> = mutableStateOf(TextFieldValue(initialText))
}
