package com.syrino.android.app.models.spaces.features.api

/** The feed tab of a space. */
interface Feed : Feature {
    /** Id of the newest post the member has seen, 0 when none. */
    val lastSeenPostId: Long

    companion object {
        const val KEY = "feed"
    }
}
