/*
 * Carries a realtime notice naming the post, its creator and the external asset. The asset's
 * status arrives from the server as an unparsed string.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Realtime payload: a post's video finished transcoding with [assetStatus]. */
class VideoTranscodingFinishedData : JsonData() {
    @JvmField @SerializedName("post_id") var postId: Long = 0
    @JvmField @SerializedName("creator_id") var creatorId: Long = 0
    @JvmField @SerializedName("external_asset_id") var externalAssetId: String = ""
    @JvmField @SerializedName("asset_status") var assetStatus: String = ""
}
