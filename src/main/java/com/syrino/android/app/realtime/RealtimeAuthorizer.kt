package com.syrino.android.app.realtime

import com.pusher.client.ChannelAuthorizer
import com.pusher.client.util.HttpChannelAuthorizer
import timber.log.Timber

/** Authorizes the app's private and presence channels with the server through [authorizer]. */
class RealtimeAuthorizer(private val authorizer: HttpChannelAuthorizer) : ChannelAuthorizer {
    override fun authorize(channelName: String, socketId: String): String {
        Timber.d("Authorizing realtime channel %s", channelName)
        return authorizer.authorize(channelName, socketId)
    }
}
