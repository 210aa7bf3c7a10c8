/*
 * Model for space link cards; it holds the LinkAttachment privately and returns it through
 * getSpaceLinkAttachment, as the same object the base class exposes as attachment.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class SpaceLinkAttachmentModel(private val spaceLinkAttachment: LinkAttachment) : LinkAttachmentModel(spaceLinkAttachment) {
    fun getSpaceLinkAttachment(): LinkAttachment = spaceLinkAttachment
}
