package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/**
 * The height of a toolbar that shrinks from [maxHeight] to [minHeight] (pixels) as content scrolls.
 * [progress] is 1 when fully expanded and 0 when collapsed; [fractionalOffset] keeps the part of
 * a scroll too small to change the height yet.
 */
class CollapsingToolbarState(minHeight: Int = 0, maxHeight: Int = 0) {
    val heightState: MutableIntState = mutableIntStateOf(maxHeight)
    var fractionalOffset: Float = 0f

    var minHeight: Int = minHeight
        private set
    var maxHeight: Int = maxHeight
        private set

    val height: Int
        get() = heightState.intValue

    val progress: Float
        get() = if (maxHeight <= minHeight) 1f else ((height - minHeight).toFloat() / (maxHeight - minHeight)).coerceIn(0f, 1f)
}
