/*
 * Holds four brand colours as unparsed hex strings. Any colour the server leaves out stays an
 * empty string.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A network's brand colours, as hex strings. */
class ThemeData : JsonData() {
    @JvmField @SerializedName("header_color") var headerColor: String = ""
    @JvmField @SerializedName("button_color") var buttonColor: String = ""
    @JvmField @SerializedName("text_on_button_color") var textOnButtonColor: String = ""
    @JvmField @SerializedName("border_active_color") var borderActiveColor: String = ""
}
