package com.syrino.android.features.live.logging

import timber.log.Timber

/** A step of a livestream worth logging, with what it carries. */
interface LivestreamDebugBody {
    val name: String
    val attributes: Map<String, Any?> get() = emptyMap()
}

/** Debug trail of what the user did in a livestream, kept per live space. */
object LivestreamDebugLog {
    private const val MAX_ENTRIES = 200
    private val entries = ArrayDeque<String>()

    @JvmStatic
    fun toLivestreamDebug(liveSpaceId: Long, body: LivestreamDebugBody) {
        val line = "live_space=$liveSpaceId ${body.name} ${body.attributes}"
        Timber.d("Livestream: %s", line)
        synchronized(entries) {
            entries.addLast(line)
            while (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
    }

    fun entries(): List<String> = synchronized(entries) { entries.toList() }
}
