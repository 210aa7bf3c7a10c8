package com.syrino.android.features.media.attachments.video

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.VideoSource
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of an attached video; with [onRemoveAttachment] set, the card offers to remove it. */
class VideoAttachmentModel(val videoSource: VideoSource) : BaseComponentModel() {
    var onRemoveAttachment: MNAction? = null
}
