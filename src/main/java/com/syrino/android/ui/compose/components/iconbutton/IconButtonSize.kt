/*
 * Defines three icon button sizes, each icon half the minimum size: 16 of 32, 20 of 40 and 24 of
 * 48dp.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme

/** Touch target, icon size and corner radius of an icon button. */
sealed class IconButtonSize(val minSize: Dp, val iconSize: Dp) {
    /**
     * Composable because radii come from MNTheme; Medium and Large both use the medium radius.
     */
    @Composable
    abstract fun cornerRadius(): Dp

    data object Small : IconButtonSize(32.dp, 16.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.small
    }

    data object Medium : IconButtonSize(40.dp, 20.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.medium
    }

    data object Large : IconButtonSize(48.dp, 24.dp) {
        @Composable
        override fun cornerRadius(): Dp = MNTheme.radii.medium
    }
}
