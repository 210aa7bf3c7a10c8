package events

import com.syrino.android.app.callbacks.MNAction

/** An action on an event picked by the user. */
fun interface EventAction : MNAction
