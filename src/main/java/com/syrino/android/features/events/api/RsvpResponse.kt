package com.syrino.android.features.events.api

import com.google.gson.annotations.SerializedName

/** A member's answer to an event invitation; [value] is the server's name for it. */
enum class RsvpResponse(val value: String, val label: String) {
    @SerializedName("yes") YES("yes", "Going"),
    @SerializedName("maybe") MAYBE("maybe", "Maybe"),
    @SerializedName("no") NO("no", "Not going"),
}
