package com.syrino.android.app.component.button

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.button.style.BaseButtonStyle
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [ButtonComponent]: its text, icon, style and click handler. */
open class ButtonModel : BaseComponentModel() {

    var buttonText: MNString = MNString.EMPTY
        @JvmName("updateButtonText") set(value) {
            field = value
            markDirty()
        }

    @DrawableRes
    var iconResId: Int = 0
        set(value) {
            field = value
            markDirty()
        }

    var componentStyle: BaseButtonStyle = FillButtonStyle()
        @JvmName("updateComponentStyle") set(value) {
            field = value
            markDirty()
        }

    /** Where the button sits across its parent; null stretches it to the full width. */
    var horizontalAnchor: HorizontalAlignment? = null
        @JvmName("updateHorizontalAnchor") set(value) {
            field = value
            markDirty()
        }

    /** True when the button is as wide as its content rather than its parent. */
    var isWrapContentWidth: Boolean = false
        private set

    var onClickHandler: MNConsumer<in ButtonModel>? = null
        @JvmName("updateOnClickHandler") set

    fun setButtonText(text: MNString): ButtonModel = apply { buttonText = text }

    fun setComponentStyle(style: BaseButtonStyle): ButtonModel = apply { componentStyle = style }

    fun setHorizontalAnchor(anchor: HorizontalAlignment?): ButtonModel = apply { horizontalAnchor = anchor }

    fun setWrapContentWidth(): ButtonModel = apply {
        isWrapContentWidth = true
        markDirty()
    }

    fun setOnClickHandler(handler: MNConsumer<in ButtonModel>?): ButtonModel = apply { onClickHandler = handler }
}
