package com.syrino.android.ui.compose.components.tag

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height, picture size and horizontal padding of a tag. */
enum class TagSize(val height: Dp, val imageSize: Dp, val horizontalPadding: Dp) {
    Small(24.dp, 16.dp, 8.dp),
    Medium(28.dp, 20.dp, 10.dp),
    Large(36.dp, 24.dp, 12.dp),
}
