package app.transitions

import com.syrino.android.app.callbacks.MNAction

/** Runs when a view transition has finished. */
fun interface TransitionCallback : MNAction
