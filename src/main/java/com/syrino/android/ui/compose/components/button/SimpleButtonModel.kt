/*
 * Holds a button's text, enabled and loading flags, optional icon resources and its click action.
 */
package com.syrino.android.ui.compose.components.button

import com.syrino.android.app.models.strings.MNString

data class SimpleButtonModel(
    val text: MNString,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val isLongClickEnabled: Boolean = false,
    val leadingIcon: Int? = null,
    val trailingIcon: Int? = null,
    val onClick: () -> Unit = {},
)
