package com.syrino.android.features.media.data

import android.net.Uri

/** A file chosen for upload: where it is, its name, type and size in bytes. */
open class FileInfo(
    val uri: Uri? = null,
    val name: String = "",
    val mimeType: String = "",
    val size: Long = 0,
) {
    val isEmpty: Boolean
        get() = uri == null

    companion object {
        /** No file. */
        @JvmField
        val empty = FileInfo()
    }
}
