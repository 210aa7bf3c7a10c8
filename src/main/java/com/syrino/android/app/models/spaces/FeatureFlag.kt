package com.syrino.android.app.models.spaces

/** Product features a network turns on; [key] is the name the server lists in `feature_flags`. */
enum class FeatureFlag(val key: String) {
    ABOUT_ME_ASSISTANT("about_me_assistant"),
    CUSTOM_LANDING_LOCATIONS("custom_landing_locations"),
    DARK_MODE_BRAND_ASSETS("dark_mode_brand_assets"),
    INDIVIDUAL_PRIVATE_CHAT_CONTROL("individual_private_chat_control"),
    LOCATION("location"),
    MEMBER_PROFILE_SIMILARITIES("member_profile_similarities"),
    PRIVATE_CHAT("private_chat"),
    SEGMENTS("segments"),
}
