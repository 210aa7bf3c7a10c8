/*
 * A title-bar end item that shows a drawable icon, with an optional tint and an optional handler
 * typed to accept this model.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor

class IconGutterModel(
    id: String,
    @DrawableRes var iconRes: Int,
    var onClickHandler: MNConsumer<in IconGutterModel>? = null,
) : GutterModel(id) {
    var tint: MNColor? = null
}
