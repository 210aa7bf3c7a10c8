package com.syrino.android.ui.components.containers

import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * How a row of up to three components shares its width. With [weight] set, the columns take its
 * weights. Otherwise [columnWidth] decides: 0 gives the left and right halves, 1 to 12 gives the
 * left column that many twelfths, and more gives the left column at most that many dp.
 */
class HorizontalSplitContainerModel : BaseComponentModel() {
    var columnWidth: Int = 0
        @JvmName("updateColumnWidth") set

    var weight: ColumnWidth? = null

    fun setColumnWidth(width: Int): HorizontalSplitContainerModel {
        columnWidth = width
        markDirty()
        return this
    }
}
