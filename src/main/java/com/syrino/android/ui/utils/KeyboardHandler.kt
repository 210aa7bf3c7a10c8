package com.syrino.android.ui.utils

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dispatch3.LambdaDispatcher2
import com.syrino.android.app.callbacks.MNConsumer

/** Tracks whether the soft keyboard is shown. */
object KeyboardHandler {

    /** The last keyboard visibility seen by a bound listener. */
    @JvmStatic
    var isKeyboardShown: Boolean = false

    /**
     * Tells [onChange] each time the keyboard shows or hides over [view], until [owner] is
     * destroyed.
     */
    @JvmStatic
    fun bindKeyboardListener(view: View, owner: LifecycleOwner, onChange: MNConsumer<Boolean>) {
        val check = LambdaDispatcher2(view, onChange, 14)
        val listener = ViewTreeObserver.OnGlobalLayoutListener { check.invoke(null) }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        })
    }
}
