package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/** A web page's request to show a menu of [items]; the chosen item's id goes back to the page. */
class JSMultiItemMenuData : JsonData() {
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("items") var items: List<Item> = emptyList()

    class Item : JsonData() {
        @JvmField @SerializedName("id") var id: String = ""
        @JvmField @SerializedName("title") var title: String = ""
    }
}
