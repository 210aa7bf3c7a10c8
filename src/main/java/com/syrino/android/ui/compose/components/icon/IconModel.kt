package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.strings.MNString

/** A drawable icon, tinted [tint] (the theme's icon colour when null); [onClick] makes it tappable. */
data class IconModel(
    @DrawableRes val iconRes: Int,
    val tint: Color? = null,
    val contentDescription: MNString? = null,
    val onClick: (() -> Unit)? = null,
)
