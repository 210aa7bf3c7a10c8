package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Person

/** A person's avatar and name; tapping it calls [onClickHandler]. */
class PersonGutterModel(
    id: String,
    val person: Person,
    var onClickHandler: MNConsumer<in PersonGutterModel>? = null,
) : GutterModel(id)
