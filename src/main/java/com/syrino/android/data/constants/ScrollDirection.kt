package com.syrino.android.data.constants

/** Scroll directions, with the values of RecyclerView's orientations. */
object ScrollDirection {
    const val HORIZONTAL = 0
    const val VERTICAL = 1

    @JvmStatic
    fun isHorizontal(direction: Int): Boolean = direction == HORIZONTAL
}
