package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A settings row with an editable [value]. Finishing an edit marks the row busy and hands the new
 * value to [onSaveHandler], which reports whether saving succeeded; the row is then idle again
 * (SwitchConsumer 26).
 */
class SettingsEditModel : BaseComponentModel() {
    var title: String = ""
    var value: String = ""
    var hint: String = ""

    /** Saves the edited value, then reports success to the given consumer. */
    var onSaveHandler: ((String, MNConsumer<Any?>) -> Unit)? = null
}
