package com.syrino.android.features.invite.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A read-only field showing [textToCopy] with a button that copies it. */
class ClipboardFieldModel : BaseComponentModel() {
    var textToCopy: String = ""
        @JvmName("updateTextToCopy") set

    var fieldBackgroundColor: MNColor = MNColor.semantic_placeholder

    /** Runs when the copy button is pressed, before the text reaches the clipboard. */
    var onAfterCopied: MNAction = MNAction { }

    var componentStyle: Style = Style(R.string.mn_share_link_copied_message)

    fun setTextToCopy(text: String) {
        textToCopy = text
        markDirty()
    }

    /** [successMessage] is shown once the text has been copied. */
    class Style(@StringRes val successMessage: Int)
}
