package com.syrino.android.features.carousel.views

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.dispatch3.ClickDispatcher

/** The "see more" line under a discovery section; a tap hands [targetView] to [clickListener] (ClickDispatcher 16). */
class DiscoveryBottomView(context: Context) : AppCompatTextView(context) {
    var clickListener: View.OnClickListener? = null

    /** The view the listener is told was clicked; this one unless set. */
    var targetView: View = this

    init {
        gravity = Gravity.CENTER
        setOnClickListener(ClickDispatcher(this, 16))
    }
}
