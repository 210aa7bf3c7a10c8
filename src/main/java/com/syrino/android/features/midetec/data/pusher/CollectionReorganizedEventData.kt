package com.syrino.android.features.midetec.data.pusher

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: the spaces of collection [collectionId] got new positions (space id to position). */
class CollectionReorganizedEventData : JsonData() {
    @SerializedName("collection_id") var collectionId: Long = 0
    @SerializedName("positions") var positionMap: Map<Long, Int> = emptyMap()
}
