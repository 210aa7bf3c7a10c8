/*
 * Model for internal link cards, whose internalLinkAttachment is the same LinkAttachment the base
 * class holds as attachment.
 */
package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class InternalLinkAttachmentModel(val internalLinkAttachment: LinkAttachment) : LinkAttachmentModel(internalLinkAttachment)
