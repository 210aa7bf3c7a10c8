package com.syrino.android.app.realtime.constants

/** How a realtime channel is subscribed: a private channel, or a presence channel that also lists who is online. */
enum class PusherSubscriptionType { PRIVATE, PRESENCE }
