package com.syrino.android.features.media.attachments.image

import java.io.Serializable

/** An image attached to a post or a message, with its size in pixels when known. */
class ImageAttachment(val imageUrl: String, val width: Int = 0, val height: Int = 0) : Serializable
