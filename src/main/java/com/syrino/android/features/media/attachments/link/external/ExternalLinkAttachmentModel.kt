/*
 * Model for external link cards, whose externalLinkAttachment is the same LinkAttachment the base
 * class holds as attachment.
 */
package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class ExternalLinkAttachmentModel(val externalLinkAttachment: LinkAttachment) : LinkAttachmentModel(externalLinkAttachment)
