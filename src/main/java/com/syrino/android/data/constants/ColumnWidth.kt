/*
 * Weights for the three columns of a container. Null widths fall back to EQUAL.
 */
package com.syrino.android.data.constants

/** Column splits of a three-column container, as left, center and right weights. */
enum class ColumnWidth(val left: Float, val center: Float, val right: Float) {
    EQUAL(1f, 1f, 1f),
    /**
     * Weights 2, 1 and 1 sum to 4, so the left column takes half and the others a quarter each.
     */
    WIDE_LEFT(2f, 1f, 1f),
    WIDE_CENTER(1f, 2f, 1f),
    WIDE_RIGHT(1f, 1f, 2f),
    /**
     * The center weight is 0, and the left and right columns have 1 each.
     */
    HALVES(1f, 0f, 1f);

    companion object {
        /**
         * A null width reads as EQUAL, giving 1f.
         */
        @JvmStatic
        fun getLeftWeight(width: ColumnWidth?): Float = (width ?: EQUAL).left

        @JvmStatic
        fun getCenterWeight(width: ColumnWidth?): Float = (width ?: EQUAL).center

        @JvmStatic
        fun getRightWeight(width: ColumnWidth?): Float = (width ?: EQUAL).right
    }
}
