package com.syrino.android.ui.components

import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A blank gap ([color] null) or a coloured line, [height] tall and [width] wide (full when null). */
class DividerModel : BaseComponentModel() {
    var height: MNDimen? = null
    var width: MNDimen? = null
        set(value) {
            field = value
            markDirty()
        }
    var heightPx: Int = 1
    var color: MNColor? = null

    fun setHeightRes(@DimenRes res: Int): DividerModel {
        height = MNDimen.fromDimensionRes(res)
        markDirty()
        return this
    }
}
