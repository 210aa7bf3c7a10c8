/*
 * Shows a tooltip as a rounded text bubble added to its layout's root, drawn in the inverted text
 * colour on the primary text colour. The bubble is built once when the layout is set up, then
 * filled and repositioned on each populate.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A dark bubble with a text, centred on the model's x position. */
open class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {

    private lateinit var bubble: TextView

    override fun getLayoutResource() = R.layout.component_tooltip

    override fun onInitializeLayout(view: View) {
        val context = view.context
        val density = context.resources.displayMetrics.density
        bubble = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            val padding = (8 * density).toInt()
            // 8dp on the sides and half that at top and bottom.
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        (view as ViewGroup).addView(bubble, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onPopulateView() {
        val context = rootView.context
        bubble.text = model.text.get(context)
        bubble.setTextColor(MNColor.textInvertedColor.get(context))
        bubble.background = GradientDrawable().apply {
            cornerRadius = 6 * context.resources.displayMetrics.density
            setColor(MNColor.textPrimaryColor.get(context))
        }
        // Posted so the bubble has been measured first. E.g. with a 300px root and a 100px bubble,
        // x 20 gives -30, clamped to 0, and x 280 gives 230, clamped to 200.
        bubble.post {
            val max = (rootView.width - bubble.width).coerceAtLeast(0)
            bubble.translationX = (model.xPosition - bubble.width / 2).coerceIn(0, max).toFloat()
        }
    }
}
