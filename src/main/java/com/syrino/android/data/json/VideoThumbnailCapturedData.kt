package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Realtime payload: a thumbnail was captured for a video asset. */
class VideoThumbnailCapturedData : JsonData() {
    @JvmField @SerializedName("external_asset_id") var externalAssetId: String = ""
}
