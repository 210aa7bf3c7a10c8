package app.callbacks5

import com.syrino.android.app.callbacks.MNConsumer

/** Receives whether an operation succeeded. */
fun interface BooleanResultCallback : MNConsumer<Boolean>
