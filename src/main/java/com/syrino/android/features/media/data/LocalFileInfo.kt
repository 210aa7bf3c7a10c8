package com.syrino.android.features.media.data

import android.net.Uri

/** A file picked on the device. */
class LocalFileInfo(uri: Uri, name: String, mimeType: String, size: Long) : FileInfo(uri, name, mimeType, size) {
    val isImage: Boolean
        get() = mimeType.startsWith("image/")
}
