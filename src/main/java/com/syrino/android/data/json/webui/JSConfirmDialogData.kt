package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A web page's request to ask the member to confirm. */
class JSConfirmDialogData : JsonData() {
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("message") var message: String = ""
    @JvmField @SerializedName("confirm_text") var confirmText: String = ""
    @JvmField @SerializedName("cancel_text") var cancelText: String = ""
}
