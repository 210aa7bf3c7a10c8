package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.space.NetworkData

/** Result of creating a community: the new network and its host. */
class CommunityCreationData : JsonData() {
    @JvmField @SerializedName("community") var community: NetworkData = NetworkData()
    @JvmField @SerializedName("user") var user: UserData = UserData()
}
