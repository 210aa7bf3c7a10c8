package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** Sizes of an icon button drawn on a filled background. */
sealed class FilledIconButtonSize(val minSize: Dp, val iconSize: Dp) {
    @Composable
    abstract fun cornerRadius(): Dp

    data object Small : FilledIconButtonSize(32.dp, 16.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.small
    }

    data object Medium : FilledIconButtonSize(40.dp, 20.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.small
    }

    data object Large : FilledIconButtonSize(48.dp, 24.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.small
    }
}
