/*
 * Model for poll link cards; it holds the LinkAttachment privately and returns it through
 * getPollLinkAttachment, as the same object as attachment.
 */
package com.syrino.android.features.media.attachments.link.poll

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class PollLinkAttachmentModel(private val pollLinkAttachment: LinkAttachment) : LinkAttachmentModel(pollLinkAttachment) {
    fun getPollLinkAttachment(): LinkAttachment = pollLinkAttachment
}
