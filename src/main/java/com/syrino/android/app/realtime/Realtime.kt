package com.syrino.android.app.realtime

import com.pusher.client.Pusher
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.profile.screens.ProfileActionHandler

/** The app's realtime connection and the channels subscribed on it. */
object Realtime {

    private var pusher: Pusher? = null
    private val channels = LinkedHashMap<String, RealtimeChannel<*>>()

    /** The headers that authorize channel subscriptions for the session [authorization]. */
    fun getHeaders(authorization: String): Map<String, String> =
        mapOf("Authorization" to authorization, "Accept" to "application/json")

    /** Connects for the session [authorization] (blank: no private channels) and subscribes every channel. */
    fun connect(authorization: String) {
        disconnect()
        val client = ProfileActionHandler(16).invoke(authorization) as Pusher
        pusher = client
        client.connect()
        channels.values.forEach { register(client, it) }
    }

    fun disconnect() {
        pusher?.disconnect()
        pusher = null
        Presence.setOnline(emptyList())
    }

    /** Subscribes [channel], now if connected, else on [connect]. */
    fun subscribe(channel: RealtimeChannel<*>) {
        channels[channel.channelName] = channel
        pusher?.let { register(it, channel) }
    }

    fun unsubscribe(channelName: String) {
        if (channels.remove(channelName) != null) pusher?.unsubscribe(channelName)
    }

    private fun register(client: Pusher, channel: RealtimeChannel<*>) {
        DispatchingLambda(channel, 21).invoke(client)
    }
}
