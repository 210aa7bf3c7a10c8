/*
 * Model for event link cards, whose eventLinkAttachment is the same LinkAttachment the base class
 * holds as attachment.
 */
package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class EventLinkAttachmentModel(val eventLinkAttachment: LinkAttachment) : LinkAttachmentModel(eventLinkAttachment)
