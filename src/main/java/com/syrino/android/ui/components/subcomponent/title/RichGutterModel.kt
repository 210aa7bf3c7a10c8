package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.app.models.strings.MNString

/** An avatar beside a small super-title over the title. */
class RichGutterModel(id: String) : GutterModel(id) {
    var superTitle: MNString = MNString.EMPTY
    var title: MNString = MNString.EMPTY
    var avatarUrl: String? = null
        private set

    fun setAvatarUrl(url: String?): RichGutterModel {
        avatarUrl = url
        return this
    }
}
