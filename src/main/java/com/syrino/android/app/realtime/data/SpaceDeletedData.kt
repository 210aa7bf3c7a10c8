package com.syrino.android.app.realtime.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** Realtime payload: a space was deleted from its collection, which now holds [collectionSpaceCount] spaces. */
class SpaceDeletedData : JsonData() {
    @JvmField @SerializedName("space_id") var spaceId: Long = 0
    @JvmField @SerializedName("space_type") var spaceType: String = ""
    @JvmField @SerializedName("collection_id") var collectionId: Long = 0
    @JvmField @SerializedName("collection_space_count") var collectionSpaceCount: Int = 0
}
