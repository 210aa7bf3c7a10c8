package com.syrino.android.ui.components

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

open class ContainerModel : BaseComponentModel() {
    /** Background colour of a card or box; null keeps the style's own colour. */
    var backgroundColor: MNColor? = null

    /** Height in pixels, or 0 to wrap the children. */
    var fixedHeight: Int = 0

    var onClickHandler: ((ContainerModel) -> Unit)? = null
        @JvmName("updateOnClickHandler") set

    fun setWhiteAlpha15Color(): ContainerModel {
        backgroundColor = MNColor.white_alpha15
        markDirty()
        return this
    }

    fun setOnClickHandler(handler: ((ContainerModel) -> Unit)?): ContainerModel {
        onClickHandler = handler
        markDirty()
        return this
    }

    override fun setThemeContext(themeContext: Any?): ContainerModel {
        super.setThemeContext(themeContext)
        return this
    }
}
