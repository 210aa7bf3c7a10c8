/*
 * Model for plan link cards, whose planLinkAttachment is the same LinkAttachment the base class
 * holds as attachment.
 */
package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class PlanLinkAttachmentModel(val planLinkAttachment: LinkAttachment) : LinkAttachmentModel(planLinkAttachment)
