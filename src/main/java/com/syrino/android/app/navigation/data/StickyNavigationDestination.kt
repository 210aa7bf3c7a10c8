package com.syrino.android.app.navigation.data

/** The last place shown in the main tab, restored when the app is opened from a notification. */
data class StickyNavigationDestination(
    val type: Type = Type.GLOBAL_FEATURE,
    val collectionId: Long = 0,
    val spaceId: Long = 0,
    val selectedFeature: String? = null,
) {
    enum class Type { COLLECTION, FLEX_SPACE, GLOBAL_FEATURE }

    /** Whether the destination names what its [type] needs; JSON may leave [type] out. */
    val isValid: Boolean
        get() = when (type as Type?) {
            Type.COLLECTION -> collectionId > 0
            Type.FLEX_SPACE -> spaceId > 0
            Type.GLOBAL_FEATURE -> !selectedFeature.isNullOrEmpty()
            null -> false
        }
}
