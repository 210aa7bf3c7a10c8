package com.syrino.android.presenters.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * The owner of running requests (a screen or the activity): their results are delivered only while
 * its lifecycle is not destroyed, and [viewContext] resolves what they show.
 */
interface SubscriptionHandler : LifecycleOwner {
    val viewContext: Context
}
