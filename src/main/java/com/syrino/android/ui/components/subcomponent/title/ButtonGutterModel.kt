package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString

/** A text button; it shows a spinner while busy. */
class ButtonGutterModel(
    id: String,
    var text: MNString,
    var onClickHandler: MNConsumer<in ButtonGutterModel>? = null,
) : GutterModel(id)
