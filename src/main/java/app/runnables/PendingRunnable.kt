package app.runnables

import com.syrino.android.app.callbacks.MNAction

/** Work held back until its trigger fires. */
fun interface PendingRunnable : MNAction
