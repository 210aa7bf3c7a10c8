package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.JsonData

/** A web page's right header button: a [text] button or an [icon] drawable by name. */
class JSHeaderButtonData : JsonData() {
    @JvmField @SerializedName("text") var text: String? = null
    @JvmField @SerializedName("icon") var icon: String? = null

    fun hasTextUpdate(): Boolean = !text.isNullOrBlank()

    fun hasIconUpdate(): Boolean = !icon.isNullOrBlank() && iconResource != 0

    /** The drawable named by [icon], or 0 when the app has none of that name. */
    val iconResource: Int
        get() {
            val name = icon?.trim().orEmpty()
            if (name.isEmpty()) return 0
            val context = MBApplication.context
            return context.resources.getIdentifier(name, "drawable", context.packageName)
        }
}
