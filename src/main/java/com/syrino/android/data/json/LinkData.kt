/*
 * Wraps one link string and counts as empty when that string is empty.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A resolved link. */
class LinkData : JsonData() {
    @JvmField @SerializedName("link") var link: String = ""

    override fun isEmpty(): Boolean = link.isEmpty()
}
