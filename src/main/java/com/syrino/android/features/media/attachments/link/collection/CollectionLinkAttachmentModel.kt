/*
 * Model for collection link cards, whose collectionAttachment is the same LinkAttachment that the
 * base class holds as attachment.
 */
package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachmentModel

class CollectionLinkAttachmentModel(val collectionAttachment: LinkAttachment) : LinkAttachmentModel(collectionAttachment)
