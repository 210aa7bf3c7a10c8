package com.syrino.android.app.callbacks

/** A callback that answers a value for the three values it is given. */
fun interface MNTriResponder {
    fun respond(first: Any?, second: Any?, third: Any?): Any?
}
