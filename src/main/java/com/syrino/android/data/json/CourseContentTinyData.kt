package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A course content item reference, with the prompt type that opens it. */
class CourseContentTinyData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("prompt_type") var promptType: String = ""
}
