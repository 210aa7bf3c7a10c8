package com.syrino.android.app.callbacks

/** A callback that computes a value when run. */
fun interface MNResult<T> {
    fun run(): T
}
