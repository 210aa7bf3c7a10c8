/*
 * Holds a check box's label, its checked state, its style and its tooltip. Every visible change
 * goes through chainable setters that call markDirty. Two paths change the checked state:
 * toggleChecked sets it silently, while setChecked acts like a user and calls the check-changed
 * listener when the value changes and events are not suspended. The listener can be given as a
 * lambda, an MNConsumer or an MNResponder, and each is stored as the same lambda.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A labelled check box (style 0) or radio button (style 1), with an optional tooltip icon. */
open class CheckBoxModel : BaseComponentModel() {
    enum class ColorStyle { NETWORK, SPACE, INTERMEDIATE }

    enum class TextColorStyle { GREY_1, PRIMARY_TEXT }

    var text: MNString = MNString.EMPTY
        /**
         * The JVM setter is renamed so it does not clash with the setText(MNString) method.
         */
        @JvmName("updateText") set
    var isChecked: Boolean = false
        /**
         * The checked state is changed only through toggleChecked or setChecked.
         */
        private set
    var dataTag: Any? = null
        private set
    /**
     * 1 means radio button; any other value gives a check box.
     */
    var style: Int = 0
        private set
    var colorStyle: ColorStyle = ColorStyle.NETWORK
        private set

    /**
     * 0 means no tooltip icon.
     */
    @DrawableRes
    var tooltipIcon: Int = 0
        private set
    var tooltipColor: MNColor? = null
        private set
    /**
     * The size is in dp and is converted to px when the view is populated.
     */
    var tooltipSize: Int = 16
        private set

    private var checkChangedListener: ((CheckBoxModel) -> Unit)? = null
    private var tooltipClickListener: ((CheckBoxModel) -> Unit)? = null

    fun setText(@StringRes textRes: Int): CheckBoxModel = apply { text = MNString.fromStringRes(textRes); markDirty() }

    fun setText(text: String?): CheckBoxModel = apply { this.text = MNString.fromString(text); markDirty() }

    fun setText(text: MNString): CheckBoxModel = apply { this.text = text; markDirty() }

    /** Sets the checked state without calling the listener. */
    fun toggleChecked(checked: Boolean): CheckBoxModel = apply { isChecked = checked; markDirty() }

    /**
     * This flips the state without calling the listener.
     */
    fun toggleChecked(): CheckBoxModel = toggleChecked(!isChecked)

    /** Changes the checked state as a user would, calling the listener when it changes. */
    fun setChecked(checked: Boolean) {
        // When the value does not change, this exits early, so there is no markDirty and no
        // listener call.
        if (checked == isChecked) return
        toggleChecked(checked)
        // While events are suspended, the state still changes but the listener is not told.
        if (!areEventsSuspended()) checkChangedListener?.invoke(this)
    }

    /**
     * No markDirty is needed, because the tag is never shown.
     */
    fun setDataTag(tag: Any?): CheckBoxModel = apply { dataTag = tag }

    fun setStyle(style: Int): CheckBoxModel = apply { this.style = style; markDirty() }

    fun setColorStyle(style: ColorStyle): CheckBoxModel = apply { colorStyle = style; markDirty() }

    /** The label takes the mode's text colour whatever the [style]. */
    fun setTextColorStyle(style: TextColorStyle): CheckBoxModel = this

    fun setTooltip(@DrawableRes icon: Int): CheckBoxModel = apply { tooltipIcon = icon; markDirty() }

    fun setTooltipColor(color: MNColor?): CheckBoxModel = apply { tooltipColor = color; markDirty() }

    fun setTooltipSize(sizeDp: Int): CheckBoxModel = apply { tooltipSize = sizeDp; markDirty() }

    fun setOnCheckChangedListener(listener: ((CheckBoxModel) -> Unit)?): CheckBoxModel = apply { checkChangedListener = listener }

    fun setOnCheckChangedListener(listener: MNConsumer<in CheckBoxModel>): CheckBoxModel =
        apply { checkChangedListener = { model: CheckBoxModel -> listener.accept(model) } }

    /**
     * Whatever the responder returns is discarded.
     */
    fun setOnCheckChangedListener(responder: MNResponder): CheckBoxModel =
        apply { checkChangedListener = { model: CheckBoxModel -> responder.respond(model); Unit } }

    fun setTooltipClickListener(listener: ((CheckBoxModel) -> Unit)?): CheckBoxModel = apply { tooltipClickListener = listener }

    /**
     * CheckBoxComponent calls this when its tooltip icon is tapped.
     */
    internal fun onTooltipClicked() {
        tooltipClickListener?.invoke(this)
    }

    /**
     * The return type is narrowed so the call can sit in a chain of CheckBoxModel setters.
     */
    override fun setThemeContext(themeContext: Any?): CheckBoxModel {
        super.setThemeContext(themeContext)
        return this
    }
}
