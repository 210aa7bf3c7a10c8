package app.callbacks4

import com.syrino.android.app.callbacks.MNAction

/** Runs once a user session has been started. */
fun interface SessionCallback : MNAction
