package com.syrino.android.features.media.attachments.file

import com.syrino.android.data.json.AssetData
import java.io.Serializable

/** A file attached to a post or a message. */
class FileAttachment(
    val id: Long,
    val url: String,
    val name: String,
    val contentType: String = "",
    val size: Long = 0,
) : Serializable {
    companion object {
        /** The file as the asset it was uploaded as. */
        @JvmStatic
        fun asAssetData(file: FileAttachment): AssetData = AssetData().apply {
            id = file.id
            url = file.url
            contentType = file.contentType
        }
    }
}
