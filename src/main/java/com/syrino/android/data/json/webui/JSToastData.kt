package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A web page's request to show a toast of [type] (success, warning, error, ...). */
class JSToastData : JsonData() {
    @JvmField @SerializedName("message") var message: String = ""
    @JvmField @SerializedName("type") var type: String = ""
}
