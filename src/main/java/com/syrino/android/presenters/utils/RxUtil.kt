package com.syrino.android.presenters.utils

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer

/** Callbacks that do nothing, for results a caller doesn't need. */
object RxUtil {

    private val emptyAction = MNAction { }
    private val emptyConsumer = MNConsumer<Any?> { }

    @JvmStatic
    fun getEmptyAction(): MNAction = emptyAction

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getEmptyConsumer(): MNConsumer<T> = emptyConsumer as MNConsumer<T>
}
