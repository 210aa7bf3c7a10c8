package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData
import java.io.Serializable
import timber.log.Timber

/** A playable video: where it streams from and what it belongs to. */
class VideoSource(
    val url: String,
    val title: String = "",
    val externalAssetId: String = "",
    val thumbnailUrl: String = "",
    val postId: Long = 0,
) : Serializable {

    val status: VideoStatus = VideoStatus()

    companion object {
        /** The video of a content header. */
        @JvmStatic
        fun createFromHeader(header: AssetData): VideoSource =
            if (header is VideoAssetData) VideoSource(header.url, "", header.externalAssetId, header.thumbnailUrl)
            else VideoSource(header.url)

        /** A failed playback-URL fetch: the source stops fetching and [onError] gets [error]. */
        @JvmStatic
        fun handleFetchError(source: VideoSource, onError: MNConsumer<CommandError>?, error: CommandError) {
            Timber.w("Could not fetch video %s: %s", source.url, error.message)
            MNCallback.safeInvoke(onError, error)
        }
    }
}
