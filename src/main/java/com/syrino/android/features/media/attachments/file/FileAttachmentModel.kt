package com.syrino.android.features.media.attachments.file

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Model of a file attachment row; a registered click handler replaces the default download. */
class FileAttachmentModel(val fileAttachment: FileAttachment) : BaseComponentModel()
