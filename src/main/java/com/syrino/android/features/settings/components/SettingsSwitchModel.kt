package com.syrino.android.features.settings.components

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings row with a [title], an optional [description] and a switch. A change of [toggled]
 * is reported to the click handler with the model.
 */
class SettingsSwitchModel : BaseComponentModel() {
    var title: String = ""
        private set
    var description: String = ""
        private set
    var toggled: Boolean = false
        @JvmName("toggled") get
        private set
    var showDivider: Boolean = true
        private set
    private var onClickHandler: MNConsumer<in SettingsSwitchModel>? = null

    fun getToggled(): Boolean = toggled

    fun hasTitle(): Boolean = title.isNotEmpty()

    fun hasDescription(): Boolean = description.isNotEmpty()

    fun setTitle(title: String): SettingsSwitchModel = apply { this.title = title; markDirty() }

    fun setTitle(@StringRes titleRes: Int): SettingsSwitchModel = setTitle(MBApplication.context.getString(titleRes))

    fun setDescription(description: String): SettingsSwitchModel = apply { this.description = description; markDirty() }

    fun setShowDivider(show: Boolean): SettingsSwitchModel = apply { showDivider = show; markDirty() }

    /** Sets the switch; when the state changes, the click handler hears of it. */
    fun setToggled(toggled: Boolean): SettingsSwitchModel = apply {
        if (this.toggled != toggled) {
            this.toggled = toggled
            onClickHandler?.accept(this)
        }
        markDirty()
    }

    fun setOnClickHandler(handler: MNConsumer<in SettingsSwitchModel>?): SettingsSwitchModel = apply { onClickHandler = handler }
}
