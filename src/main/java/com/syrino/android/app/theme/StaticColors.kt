package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/** Fixed palette colors that do not change with light/dark mode or the network theme. */
object StaticColors {
    val white = Color(0xFFFFFFFF)
    val black = Color(0xFF000000)
    val brand = Color(0xFF5F5CFF)
    val grey0 = Color(0xFF121214)
    val grey1 = Color(0xFF1E1E24)
    val grey2 = Color(0xFF3A3A44)
    val grey3 = Color(0xFF5C5C6A)
    val grey4 = Color(0xFF83838F)
    val grey5 = Color(0xFFA9A9B3)
    val grey6 = Color(0xFFD2D2D9)
    val grey7 = Color(0xFFE9E9EE)
    val grey8 = Color(0xFFF6F6F8)
}
