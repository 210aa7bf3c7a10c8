package com.syrino.android.ui.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A hint bubble whose arrow points at [xPosition] (pixels from the tooltip's left edge). */
open class TooltipModel : BaseComponentModel() {
    var text: MNString = MNString.EMPTY
    var xPosition: Int = 0
        private set

    fun setXPosition(x: Int): TooltipModel {
        xPosition = x
        return this
    }
}
