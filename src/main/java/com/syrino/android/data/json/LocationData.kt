package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A place from location search, as set on a profile. */
class LocationData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("location") var location: String = ""
    @JvmField @SerializedName("latitude") var latitude: Double = 0.0
    @JvmField @SerializedName("longitude") var longitude: Double = 0.0

    override fun isEmpty(): Boolean = location.isEmpty()
}
