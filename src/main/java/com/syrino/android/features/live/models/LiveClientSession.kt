package com.syrino.android.features.live.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable

/**
 * The user's place in the broadcast of [liveSpace]: the meeting joined, whether they speak, and
 * callbacks told of each changed property (see the PROPERTY_ constants).
 */
class LiveClientSession(override var liveSpace: LiveSpace, var isSpeaker: Boolean = false) : LiveSpace.Session, Serializable {
    var chimeMeetingData: ChimeMeetingData? = null
        private set
    @Transient
    private var callbacks: MutableList<(Int) -> Unit>? = null

    private fun callbacks() = callbacks ?: mutableListOf<(Int) -> Unit>().also { callbacks = it }

    fun addOnPropertyChangedCallback(callback: (Int) -> Unit) {
        if (callback !in callbacks()) callbacks().add(callback)
    }

    fun removeOnPropertyChangedCallback(callback: (Int) -> Unit) {
        callbacks().remove(callback)
    }

    fun notifyPropertyChanged(property: Int) = callbacks().toList().forEach { it(property) }

    fun initializeCamera() {}

    fun setMeeting(data: ChimeMeetingData) {
        chimeMeetingData = data
        notifyPropertyChanged(PROPERTY_MEETING)
    }

    /** Joins the space's meeting as a speaker; [onSuccess] gets the [ChimeMeetingData]. */
    fun joinAsSpeaker(handler: SubscriptionHandler?, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        CommandExecutor.enqueue<ChimeMeetingData>(
            Command("POST", "live_spaces/${liveSpace.id}/speakers", ChimeMeetingData::class.java),
            handler,
            { isSpeaker = true; setMeeting(it); onSuccess.accept(it) },
            { onError.accept(it) },
        )
    }

    /** Tells the server the user turned down the invite to speak. */
    fun declineInvite(handler: SubscriptionHandler?) {
        CommandExecutor.enqueue<Any?>(Command("DELETE", "live_spaces/${liveSpace.id}/invite"), handler, {}, {})
        notifyPropertyChanged(PROPERTY_INVITE)
    }

    fun clearBroadcastData() {
        chimeMeetingData = null
        isSpeaker = false
        notifyPropertyChanged(PROPERTY_MEETING)
    }

    companion object {
        const val PROPERTY_MEETING = 1
        const val PROPERTY_INVITE = 3
    }
}
