package com.syrino.android.ui.components.search

import androidx.compose.foundation.text.input.TextFieldState
import com.syrino.android.app.models.strings.MNString

/** A search field: what has been typed ([textFieldState]) and the hint shown while it is empty. */
class SearchModel(val placeholder: MNString = MNString.EMPTY) {
    val textFieldState = TextFieldState()
}
