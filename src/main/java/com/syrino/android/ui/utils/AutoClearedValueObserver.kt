package com.syrino.android.ui.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Clears [value] when the view lifecycle it observes is destroyed. */
class AutoClearedValueObserver(private val value: AutoClearedValue<*>) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        value.clear()
    }
}
