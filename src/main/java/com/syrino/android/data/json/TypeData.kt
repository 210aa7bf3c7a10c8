package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A named type, as a search result's kind. */
class TypeData : JsonData() {
    @JvmField @SerializedName("id") var id: String = ""
    @JvmField @SerializedName("name") var name: String = ""
}
