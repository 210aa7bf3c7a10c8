package app.deferred

import com.syrino.android.app.callbacks.MNAction

/** An action kept to run later, once the work it waits for is done. */
fun interface DeferredCallback : MNAction
