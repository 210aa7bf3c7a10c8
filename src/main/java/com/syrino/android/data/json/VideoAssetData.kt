package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An uploaded video and the state of its transcoding. */
class VideoAssetData : AssetData() {
    @JvmField @SerializedName("external_asset_id") var externalAssetId: String = ""
    @JvmField @SerializedName("thumbnail_url") var thumbnailUrl: String = ""
    @JvmField @SerializedName("status") var status: String = ""
}
