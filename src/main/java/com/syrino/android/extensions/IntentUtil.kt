package com.syrino.android.extensions

import android.content.Intent

object IntentUtil {

    /** The extra that tells which part of the app (a notification, a link) started the intent. */
    const val MN_SOURCE_EXTRA = "mn_source"

    @JvmStatic
    fun removeMNSourceExtra(intent: Intent) {
        intent.removeExtra(MN_SOURCE_EXTRA)
    }
}
