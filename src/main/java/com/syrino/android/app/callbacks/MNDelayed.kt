package com.syrino.android.app.callbacks

import android.os.Handler
import android.os.Looper
import app.delegates.ActionThunk

/** Runs [callback] on the main thread once [delayMillis] have passed after [start], unless cancelled. */
class MNDelayed(val delayMillis: Long, val callback: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { ActionThunk(this, 23).invoke() }

    fun start() {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
