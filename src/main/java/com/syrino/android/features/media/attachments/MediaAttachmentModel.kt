package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * The media of a post or a draft: an ImageAttachment, a VideoSource, a FileAttachment or a
 * LinkAttachment; null shows nothing.
 */
class MediaAttachmentModel(var attachment: Any? = null) : BaseComponentModel() {

    /** [consumer] gets this model when the media is tapped. */
    fun setOnClick(consumer: MNConsumer<in MediaAttachmentModel>): MediaAttachmentModel {
        clickSignalHandler = { consumer.accept(this) }
        return this
    }
}
