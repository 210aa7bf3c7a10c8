package com.syrino.android.app.models.spaces

/**
 * Flags of changes being rolled out; [key] is the name the server lists in `feature_flags`.
 */
enum class TransitionalFeatureFlag(val key: String) {
    GIF_AUTOPLAY("gif_autoplay"),
    LIVESTREAM_SPEAKER_CONFIGURATION_REVAMP_ANDROID("livestream_speaker_configuration_revamp_android"),
    PAYMENT_MIGRATIONS_ACKNOWLEDGMENT("payment_migrations_acknowledgment"),
    SHOW_CUSTOM_FIELDS("show_custom_fields"),
    SHOW_PRIMARY_CUSTOM_FIELD("show_primary_custom_field"),
}
