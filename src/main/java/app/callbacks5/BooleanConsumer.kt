package app.callbacks5

import com.syrino.android.app.callbacks.MNConsumer

/** Receives a yes/no outcome. */
fun interface BooleanConsumer : MNConsumer<Boolean>
