package com.syrino.android.app.realtime.events

import app.actions5.SwitchAction
import app.dispatch7.CourseworkAvailableDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.messages.Message
import com.syrino.android.app.realtime.RealtimeEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.app.realtime.Realtime
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.data.json.deserializeInto
import components.ComponentValueSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The current user's own realtime events, passed on to [bus]. */
class UserActivityEvent(val bus: Message.Bus<Event>, val scope: CoroutineScope) : RealtimeEvent() {

    override fun getEvents() = arrayOf("user_updated", "new_coursework", "referred_user_joined", "invite_request_updated")

    override fun parseAndProcess(eventName: String, json: String) {
        when (eventName) {
            "user_updated" -> ComponentValueSupplier(this, 18)()
            // A member the user invited has joined: the network's levels and the user are loaded again, then the invite-accepted screen shows.
            "referred_user_joined" -> json.deserializeInto<MemberData>()?.let {
                val show = MNAction { scope.launch { ReferredUserJoinedFragment.create(it).show() } }
                AppSession.refreshNetwork({ User.current().refresh(null, show) { show.run() } }, null)
            }
            // The hosts decided on the user's request to join: the waiting onboarding screen hears of it.
            "invite_request_updated" -> json.deserializeInto<InviteRequestUpdateData>()?.let { Realtime.inviteRequestListener?.accept(it) }
            "new_coursework" -> {
                val data = json.deserializeInto<FeedUpdateData>() ?: return
                SwitchAction(this, data, 9).run()
            }
        }
    }

    /** Tells the listeners that new coursework is available in the space of [data]. */
    suspend fun publish(data: FeedUpdateData) = CourseworkAvailableDispatcher(this, data).dispatch()
}
