package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Choices offered while registering a new network. */
class OnboardingData : JsonData() {
    @JvmField @SerializedName("creator_categories") var creatorCategories: List<String> = emptyList()
}
