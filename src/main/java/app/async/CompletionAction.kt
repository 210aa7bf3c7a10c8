package app.async

import com.syrino.android.app.callbacks.MNAction

/** Runs when every operation of a group of asynchronous operations has finished. */
fun interface CompletionAction : MNAction
