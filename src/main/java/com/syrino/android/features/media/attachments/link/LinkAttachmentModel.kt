package com.syrino.android.features.media.attachments.link

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of a link attachment card; a registered click handler replaces the default of opening the link. */
open class LinkAttachmentModel(val attachment: LinkAttachment) : BaseComponentModel()
