package com.syrino.android.app.realtime

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import com.syrino.android.app.realtime.events.ActivityOnPostRealtimeEvent
import com.syrino.android.app.realtime.events.PostActivityEvent
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.events.ChatRealtimeEvent
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpaceCollectionPusherEventListener
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.profile.screens.ProfileActionHandler

/** The app's realtime connection and the channels subscribed on it. */
object Realtime {

    private var pusher: Pusher? = null
    internal val channels = LinkedHashMap<String, RealtimeChannel<*>>()

    /** Hears the hosts' decision on the user's request to join, while an onboarding screen waits for it. */
    var inviteRequestListener: MNConsumer<in InviteRequestUpdateData>? = null

    /** The headers that authorize channel subscriptions for the session [authorization]. */
    fun getHeaders(authorization: String): Map<String, String> =
        mapOf("Authorization" to authorization, "Accept" to "application/json")

    /** The client options: the realtime service that [AppConfig.realtimeHost] names, if set. */
    fun options(): PusherOptions = PusherOptions().apply {
        AppConfig.realtimeHost?.let { host ->
            setHost(host.substringBefore(':'))
            setWsPort(host.substringAfter(':', "80").toInt())
            setUseTLS(false)
        }
    }

    /**
     * Subscribes the channels of [network] and of [user] (in place of earlier ones) and connects with
     * the session token [authorization].
     */
    fun start(network: Network, user: User, authorization: String) {
        disconnect()
        channels.clear()
        inviteRequestListener = null
        val bus = MBApplication.eventBus
        val scope = MBApplication.scope
        subscribe(RealtimeChannel("private-network-${network.id}", PusherSubscriptionType.PRIVATE, listOf(
            FlexSpacePusherEventListener(bus, scope, network, FlexSpace.repository, user),
            FlexSpaceCollectionPusherEventListener(bus, scope), CoursesPusherEventListener(bus, scope),
            PostActivityEvent(bus, scope), ActivityOnPostRealtimeEvent(bus, scope),
        )))
        subscribe(RealtimeChannel("private-user-${user.id}", PusherSubscriptionType.PRIVATE, listOf(UserActivityEvent(bus, scope), ChatRealtimeEvent())))
        subscribe(RealtimeChannel("presence-network-${network.id}", PusherSubscriptionType.PRESENCE, emptyList()))
        connect(authorization)
    }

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

    private fun register(client: Pusher, channel: RealtimeChannel<*>) {
        DispatchingLambda(channel, 21).invoke(client)
    }
}
