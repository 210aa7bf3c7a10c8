/*
 * Title bar options: bold title text and the background colour style.
 */
package com.syrino.android.ui.compose.components.title

data class TitleModel(
    val isBold: Boolean = false,
    val colorStyle: ColorStyle = ColorStyle.SEMANTIC,
)
