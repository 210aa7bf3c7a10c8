package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString

/** The title text itself; tapping it calls [onClickHandler]. */
class TextGutterModel(
    id: String,
    var text: MNString,
    var onClickHandler: MNConsumer<in TextGutterModel>? = null,
) : GutterModel(id)
