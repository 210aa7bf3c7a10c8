/*
 * Routes each event on one subscribed channel to every listener that names it and, for presence
 * channels, mirrors who is online into the shared Presence set. Realtime creates these channels
 * and records the subscribed channel through attachChannelInstance.
 */
package com.syrino.android.app.realtime

import com.pusher.client.channel.Channel
import com.pusher.client.channel.PresenceChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import com.syrino.android.app.realtime.constants.PusherSubscriptionType
import timber.log.Timber

/**
 * A realtime channel and the [events] it delivers; on a presence channel it also keeps [Presence]
 * up to date.
 */
class RealtimeChannel<T : RealtimeEvent>(
    val channelName: String,
    val subscriptionType: PusherSubscriptionType,
    val events: List<T>,
) : PresenceChannelEventListener {

    /**
     * Computed once at construction; a name that two listeners share appears only once.
     */
    val eventNames: Array<String> = events.flatMap { it.getEvents().asList() }.distinct().toTypedArray()

    /** The subscribed channel, once subscribed. */
    var channel: Channel? = null
        private set

    fun attachChannelInstance(channel: Channel) {
        this.channel = channel
    }

    /**
     * Every listener is asked, so an event that two listeners name runs twice; count only decides
     * whether to log it as unhandled.
     */
    override fun onEvent(event: PusherEvent) {
        val handled = events.count { it.process(event.eventName, event.data) }
        if (handled == 0) Timber.d("Unhandled realtime event '%s' on %s", event.eventName, channelName)
    }

    override fun onSubscriptionSucceeded(channelName: String) {
        Timber.d("Subscribed to %s", channelName)
    }

    override fun onAuthenticationFailure(message: String, e: Exception) {
        Timber.w(e, "Could not subscribe to %s: %s", channelName, message)
    }

    /**
     * Replaces the whole online set; ids that are not numbers are dropped, so "42" counts as
     * online and "abc" is skipped.
     */
    override fun onUsersInformationReceived(channelName: String, users: Set<User>) {
        Presence.setOnline(users.mapNotNull { it.id.toLongOrNull() })
    }

    override fun userSubscribed(channelName: String, user: User) {
        user.id.toLongOrNull()?.let { Presence.markOnline(it, true) }
    }

    override fun userUnsubscribed(channelName: String, user: User) {
        user.id.toLongOrNull()?.let { Presence.markOnline(it, false) }
    }
}
