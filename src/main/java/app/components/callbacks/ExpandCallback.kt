package app.components.callbacks

import com.syrino.android.app.callbacks.MNAction

/** Runs once an accordion has shown its children. */
fun interface ExpandCallback : MNAction
