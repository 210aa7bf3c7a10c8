package com.syrino.android.ui.overlays

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A floating window showing [component] at [gravity] over the screen (tips, toasts, banners). */
open class ComponentOverlay(
    context: Context,
    val component: BaseComponent<*, *>,
    val gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL,
) : PopupWindow(context) {

    init {
        val frame = FrameLayout(context)
        component.addToParent(frame)
        contentView = frame
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    /** Shows the overlay over the window holding [anchor]. */
    fun show(anchor: View) {
        if (!isShowing && anchor.windowToken != null) showAtLocation(anchor, gravity, 0, 0)
    }
}
