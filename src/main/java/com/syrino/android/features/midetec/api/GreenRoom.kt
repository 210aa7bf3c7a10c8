package com.syrino.android.features.midetec.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space the user waits in before joining its host (a live space's green room). */
interface GreenRoom {
    /** Leaves the room; [onSuccess] runs once the server has let the user go. */
    fun leave(handler: SubscriptionHandler?, onSuccess: MNAction, onError: MNConsumer<in CommandError>?)
}
