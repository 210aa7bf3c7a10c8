package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A phone contact offered for an invite. */
class ContactBody(
    @JvmField @SerializedName("name") var name: String = "",
    @JvmField @SerializedName("phone") var phone: String = "",
) : Serializable
