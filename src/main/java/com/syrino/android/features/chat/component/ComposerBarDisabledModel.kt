package com.syrino.android.features.chat.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The notice shown in place of the composer when the user can't write here. */
class ComposerBarDisabledModel : BaseComponentModel() {
    var text: MNString = MNString.fromString("Private chat is turned off")
}
