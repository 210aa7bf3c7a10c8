/*
 * Two fixed color sets for the design system: the light one puts dark grey text on white and
 * near-white grounds, and the dark one turns the same grey scale around. Both use the brand color
 * for the header and the primary color, with white text on the header. MNTheme picks one of them
 * from the resolved dark flag unless it is given colors of its own.
 */
package com.syrino.android.app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import com.syrino.android.data.json.ThemeData

/** Light semantic colors for the network theme [themeData]. */
@Immutable
class LightColorTheme(val themeData: ThemeData) : MNColors() {
    override val isDark: Boolean = false
    /**
     * Same header as the dark set, so header and primary color do not change between modes.
     */
    override val theme: ThemeColors = ThemeColors(headerColor = StaticColors.brand)
    override val primaryColor: Color = StaticColors.brand
    override val surface: Color = StaticColors.white
    /**
     * The background is one step darker than the white surface, so cards stand out from the page.
     */
    override val background: Color = StaticColors.grey8
    override val fill: Color = StaticColors.grey7
    override val border: Color = StaticColors.grey6
    override val icon: Color = StaticColors.grey1
    /**
     * The text greys get lighter step by step: grey1, grey3, grey4, grey5.
     */
    override val textPrimary: Color = StaticColors.grey1
    override val textSecondary: Color = StaticColors.grey3
    override val textTertiary: Color = StaticColors.grey4
    override val textColorFaint: Color = StaticColors.grey5
    /**
     * White in both sets because the header is brand-colored in both.
     */
    override val textOnHeaderTheme: Color = StaticColors.white
}

/** Dark semantic colors for the network theme [themeData]. */
@Immutable
class DarkColorTheme(val themeData: ThemeData) : MNColors() {
    override val isDark: Boolean = true
    override val theme: ThemeColors = ThemeColors(headerColor = StaticColors.brand)
    override val primaryColor: Color = StaticColors.brand
    /**
     * The dark surface is grey0, just above the black background, which mirrors the light set.
     */
    override val surface: Color = StaticColors.grey0
    override val background: Color = StaticColors.black
    override val fill: Color = StaticColors.grey1
    override val border: Color = StaticColors.grey2
    override val icon: Color = StaticColors.grey7
    /**
     * The dark text greys run the other way: grey8, grey5, grey4, grey3.
     */
    override val textPrimary: Color = StaticColors.grey8
    override val textSecondary: Color = StaticColors.grey5
    override val textTertiary: Color = StaticColors.grey4
    override val textColorFaint: Color = StaticColors.grey3
    override val textOnHeaderTheme: Color = StaticColors.white
}
