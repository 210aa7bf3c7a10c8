/*
 * Describes one icon button: drawable, spoken label, size, colour style, enabled flag and a
 * required click action.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class IconButtonModel(
    @DrawableRes val icon: Int,
    val contentDescription: MNString,
    val size: IconButtonSize = IconButtonSize.Medium,
    val style: IconButtonStyle = IconButtonStyle.Plain,
    val enabled: Boolean = true,
    val onClick: () -> Unit,
)
