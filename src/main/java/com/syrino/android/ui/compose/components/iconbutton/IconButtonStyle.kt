package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.theme.MNTheme

/** Colours of an icon button. */
sealed class IconButtonStyle {
    @Composable
    abstract fun containerColor(): Color

    @Composable
    abstract fun contentColor(): Color

    /** No background; the theme's icon colour. */
    data object Plain : IconButtonStyle() {
        @Composable
        override fun containerColor(): Color = Color.Transparent

        @Composable
        override fun contentColor(): Color = MNTheme.colors.icon
    }

    /** A dark translucent disc with a white icon, readable over pictures. */
    data object OnImage : IconButtonStyle() {
        @Composable
        override fun containerColor(): Color = Color.Black.copy(alpha = 0.4f)

        @Composable
        override fun contentColor(): Color = Color.White
    }
}
