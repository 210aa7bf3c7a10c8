package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName

/** A flex space with the role a member holds in it ("member", "moderator", "host"). */
class FlexSpaceMicroWithRoleData : FlexSpaceMicroData() {
    @SerializedName("role") var role: String? = null
}
