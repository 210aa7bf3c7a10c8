/*
 * Holds what a legacy button shows: a title, an optional icon with its size in dp, a size code and
 * a click handler. The fluent setters return the model for chaining, and all except the handler
 * setters mark it dirty.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A button's title, optional icon and size; it shows a spinner instead while busy. */
open class LegacyButtonModel : BaseComponentModel() {
    var title: MNString = MNString.EMPTY
        @JvmName("updateTitle") set

    /**
     * 0 means no icon, and the component then hides the icon view.
     */
    @DrawableRes
    var iconRes: Int = 0
        private set
    /**
     * In dp; the component converts it to pixels with the screen density.
     */
    var iconSize: Int = 24
        private set

    /** 0 regular, 1 small. */
    var size: Int = 0
        @JvmName("updateSize") set

    var onClickHandler: ((LegacyButtonModel) -> Unit)? = null
        @JvmName("updateOnClickHandler") set

    fun setTitle(@StringRes title: Int): LegacyButtonModel = apply { this.title = MNString.fromStringRes(title); markDirty() }

    fun setTitle(title: String?): LegacyButtonModel = apply { this.title = MNString.fromString(title); markDirty() }

    fun setTitle(title: MNString): LegacyButtonModel = apply { this.title = title; markDirty() }

    fun setIconRes(@DrawableRes icon: Int): LegacyButtonModel = apply { iconRes = icon; markDirty() }

    fun setIconSize(sizeDp: Int): LegacyButtonModel = apply { iconSize = sizeDp; markDirty() }

    fun setSize(size: Int): LegacyButtonModel = apply { this.size = size; markDirty() }

    /**
     * Only stores the handler; it does not mark the model dirty.
     */
    fun setOnClickHandler(handler: ((LegacyButtonModel) -> Unit)?): LegacyButtonModel = apply { onClickHandler = handler }

    fun setOnClickHandler(handler: MNConsumer<in LegacyButtonModel>): LegacyButtonModel =
        apply { onClickHandler = { model: LegacyButtonModel -> handler.accept(model) } }

    override fun setThemeContext(themeContext: Any?): LegacyButtonModel {
        super.setThemeContext(themeContext)
        return this
    }
}
