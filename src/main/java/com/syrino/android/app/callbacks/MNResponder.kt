package com.syrino.android.app.callbacks

/** A callback that answers a value for the value it is given (for example whether it handled it). */
fun interface MNResponder {
    fun respond(value: Any?): Any?
}
