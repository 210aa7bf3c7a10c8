package com.syrino.android.features.content.shared

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a message or comment bar: the [draft] being written and the upload progress. */
class ComposerBarModel @JvmOverloads constructor(@JvmField val draft: BaseDraft = DraftComment()) : BaseComponentModel() {

    /** Upload progress in percent. */
    var progress: Int = 0
        private set

    val progressConsumer = MNConsumer<Int> {
        progress = it
        markDirty()
    }

    /** The hint shown while the draft is empty. */
    var hint: MNString = MNString.EMPTY
        private set

    fun setHintText(text: MNString) {
        hint = text
    }

    /** Called with this model when the draft is sent. */
    var onSendHandler: MNConsumer<ComposerBarModel>? = null

    fun signalSend() {
        onSendHandler?.accept(this)
    }
}
