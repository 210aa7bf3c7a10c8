package com.syrino.android.features.profile.screens

import io.reactivex.functions.Consumer
import timber.log.Timber

/** Logs how many log lines the local database holds. */
class LogCountLogger : Consumer<Int> {
    override fun accept(count: Int) {
        Timber.d("Log database holds %d entries", count)
    }
}
