package com.syrino.android.features.settings.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A settings row showing a [title] and its [value]; a tap runs [onClickHandler] with the model. */
class SettingsLabelModel : BaseComponentModel() {
    var title: String = ""
    var value: String = ""
    var onClickHandler: MNConsumer<in SettingsLabelModel>? = null
}
