/*
 * Adds first and last name to the tiny person model.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A person with first and last name. */
open class PersonThinData : PersonTinyData() {
    @JvmField @SerializedName("first_name") var firstName: String = ""
    @JvmField @SerializedName("last_name") var lastName: String = ""

    /**
     * A blank name falls back to the two names joined and trimmed, so "Ann" and "" give "Ann".
     */
    val fullName: String
        get() = name.ifBlank { "$firstName $lastName".trim() }
}
