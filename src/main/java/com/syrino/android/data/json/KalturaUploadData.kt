package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Response of a file upload to the media service. */
class KalturaUploadData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""

    override fun isEmpty(): Boolean = id.isEmpty()
}
