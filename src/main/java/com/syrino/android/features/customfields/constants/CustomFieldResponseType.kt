package com.syrino.android.features.customfields.constants

import com.google.gson.annotations.SerializedName

/** How members answer a custom field: by picking member categories, or badges shown with an avatar. */
enum class CustomFieldResponseType {
    @SerializedName("member_category") MEMBER_CATEGORY,
    @SerializedName("badge") BADGE,
}
