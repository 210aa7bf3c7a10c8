package com.syrino.android.features.content.shared.data

import com.syrino.android.app.network.Command
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.media.data.FileInfo
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Content being written (a post, comment or poll): its text, the file being uploaded, the
 * uploaded [asset] or [videoAsset], an embedded link. [_isDirtyFlow] tells whether there is
 * anything to send.
 */
open class BaseDraft {

    /** A video of the draft, uploaded now or already on the post being edited. */
    class Video(
        var externalAssetId: String = "",
        var thumbnailUrl: String = "",
        var thumbnailId: Long = 0,
        var isCaptionsEnabled: Boolean = false,
    )

    /** The last uploaded asset. */
    class UploadedAsset(val id: Long, val assetUrl: String)

    var text: String = ""
        set(value) {
            field = value
            _isDirtyFlow.value = isDirty()
        }

    /** Replaces the draft's text with [content]. */
    fun updateContent(content: String) {
        text = content
    }

    /** The request that sends this draft, once built. */
    @Transient
    var command: Command? = null

    @Transient
    var pendingFile: FileInfo = FileInfo.empty

    @Transient
    var isUploading: Boolean = false

    var embeddedLink: EmbeddedLinkData = EmbeddedLinkData()

    var asset: AssetData? = null

    var videoAsset: VideoAssetData? = null
        set(value) {
            field = value
            attachedVideoAsset = Video(value?.externalAssetId.orEmpty(), value?.thumbnailUrl.orEmpty())
        }

    var attachedVideoAsset: Video = Video()
        private set

    /** The video of the post being edited, if it had one. */
    var existingVideo: Video = Video()

    var captionsEnabled: Boolean = false

    @Transient
    val _isDirtyFlow = MutableStateFlow(false)

    val hasPendingVideoAsset: Boolean get() = pendingFile.mimeType.startsWith("video/")

    val hasUploadedVideoAsset: Boolean get() = videoAsset?.isNotEmpty() == true

    val hasUploadedImageAsset: Boolean get() = asset?.isNotEmpty() == true

    val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || existingVideo.externalAssetId.isNotEmpty()

    open fun isDirty(): Boolean =
        text.isNotBlank() || hasUploadedImageAsset || hasUploadedVideoAsset || embeddedLink.isNotEmpty()

    fun newAsset(): UploadedAsset = UploadedAsset(asset?.id ?: 0, asset?.url.orEmpty())

    fun notifyAssetChange() {
        _isDirtyFlow.value = isDirty()
    }

    /** What the composer's attachment preview shows: the video, the image, the link, or nothing. */
    fun toAttachment(): Any? = when {
        hasUploadedVideoAsset -> videoAsset
        hasUploadedImageAsset -> asset
        embeddedLink.isNotEmpty() -> embeddedLink
        else -> null
    }
}
