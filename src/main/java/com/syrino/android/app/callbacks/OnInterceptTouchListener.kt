package com.syrino.android.app.callbacks

import android.view.MotionEvent

/** Decides whether a container takes a touch gesture away from its children. */
fun interface OnInterceptTouchListener {
    fun onInterceptTouchEvent(event: MotionEvent): Boolean
}
