package com.syrino.android.app.callbacks

/** A callback taking two values. */
fun interface MNBiConsumer<T, U> {
    fun accept(t: T, u: U)
}
