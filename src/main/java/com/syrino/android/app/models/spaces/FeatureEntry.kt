package com.syrino.android.app.models.spaces

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A feature as a space's JSON lists it. */
class FeatureEntry : Serializable {
    @SerializedName("key") var key: String = ""
    @SerializedName("name") var name: String = ""
}
