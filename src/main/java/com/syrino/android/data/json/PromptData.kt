/*
 * Describes a profile prompt card, filled by Gson from snake_case keys. It has no isEmpty
 * override, so it never counts as empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A profile prompt card of the feed (bio, introduction, location, ...). */
class PromptData : JsonData() {
    @JvmField @SerializedName("id") var id: Long = 0
    @JvmField @SerializedName("prompt_type") var promptType: String = ""
    @JvmField @SerializedName("title") var title: String = ""
    @JvmField @SerializedName("subtitle") var subtitle: String = ""
    @JvmField @SerializedName("completion_subtitle") var completionSubtitle: String = ""
    @JvmField @SerializedName("completion_empty_subtitle") var completionEmptySubtitle: String = ""
    @JvmField @SerializedName("item_type_text") var itemTypeText: String = ""
    /**
     * Starts false, so a payload that omits completed is read as not completed.
     */
    @JvmField @SerializedName("completed") var isCompleted: Boolean = false
}
