package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a flex space moved from one collection to another. */
class FlexSpaceMovedData : JsonData() {
    @SerializedName("space_id") var spaceId: Long = 0
    @SerializedName("new_collection_id") var newCollectionId: Long = 0
}
