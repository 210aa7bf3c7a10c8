package app.eventactions

import com.syrino.android.app.callbacks.MNAction

/** Carries out an event action the user has confirmed, such as deleting the event. */
fun interface CallbackAction : MNAction
