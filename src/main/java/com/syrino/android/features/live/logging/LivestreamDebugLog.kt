package com.syrino.android.features.live.logging

import timber.log.Timber

/** A step of a livestream worth logging, with what it carries. */
interface LivestreamDebugBody {
    val name: String
    val attributes: Map<String, Any?> get() = emptyMap()
}

/** Debug trail of what the user did in a livestream, kept per live space. */
object LivestreamDebugLog {
    @JvmStatic
    fun toLivestreamDebug(liveSpaceId: Long, body: LivestreamDebugBody) {
        Timber.d("Livestream: %s", "live_space=$liveSpaceId ${body.name} ${body.attributes}")
    }
}
