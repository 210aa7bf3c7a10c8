package com.syrino.android.models.configs

import com.syrino.android.app.models.spaces.api.Network

/** The keys under which the app keeps its preferences. */
object SharedPrefsConfig {

    const val liveFrontCameraMirroringEnabledKey = "pref_live_front_camera_mirroring_enabled"
    const val liveBackCameraMirroringEnabledKey = "pref_live_back_camera_mirroring_enabled"
    const val liveBackgroundBlurEnabledKey = "pref_live_background_blur_enabled"
    const val liveVoiceFocusEnabledKey = "pref_live_voice_focus_enabled"
    const val liveMicrophonePreviewEnabledKey = "pref_live_microphone_preview_enabled"
    const val liveCameraPreviewEnabledKey = "pref_live_camera_preview_enabled"
    const val liveRecordLivestreamEnabledKey = "pref_live_record_livestream_enabled"
    const val liveNotifyMembersEnabledKey = "pref_live_notify_members_enabled"

    @JvmStatic
    fun getLiveCameraPreviewEnabledKey(): String = liveCameraPreviewEnabledKey

    /** The draft quick post of the current network; drafts aimed at a target are kept apart. */
    @JvmStatic
    fun getDraftPostKey(hasTarget: Boolean): String =
        "pref_draft_post_${Network.current().id}" + if (hasTarget) "_targeted" else ""

    /** The last sticky navigation destination viewed in the current network. */
    @JvmStatic
    fun getStickyNavigationDestinationKey(): String = "pref_sticky_navigation_destination_${Network.current().id}"
}
