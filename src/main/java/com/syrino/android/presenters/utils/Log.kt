package com.syrino.android.presenters.utils

import timber.log.Timber

/** Logging with labels for the faults that are worth reporting. */
object Log {

    enum class Label {
        UNEXPECTED_FAULT,
    }

    /** Logs a fault under [label] as an error, so that crash reporting trees pick it up. */
    @JvmStatic
    fun toServer(label: Label, message: String) = Timber.e("[%s] %s", label.name, message)
}
