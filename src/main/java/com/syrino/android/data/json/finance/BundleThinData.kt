package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A purchasable bundle of spaces, by id and name. */
open class BundleThinData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("name") var name: String = ""

    override fun isEmpty(): Boolean = id == 0L
}
