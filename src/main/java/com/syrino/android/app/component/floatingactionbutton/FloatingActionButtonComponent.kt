/*
 * Draws a 56dp round button in the accent color with a white-tinted icon, set 16dp in from the
 * bottom end of the bound root. Taps on the icon reach onClick, which runs the model's handler or
 * falls back to the base click.
 */
package com.syrino.android.app.component.floatingactionbutton

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.app.binding.ComponentBinder
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A round accent-colored button floating at the bottom end of its parent. */
open class FloatingActionButtonComponent(model: FloatingActionButtonModel) :
    BaseComponent<FloatingActionButtonComponent, FloatingActionButtonModel>(model) {

    private lateinit var icon: ImageView

    override fun getLayoutResource(): Int = R.layout.component_floating_action_button

    override fun onInitializeLayout(view: View) {
        val root = (ComponentBinder(this, 11)() as ComponentFloatingActionButtonBinding).root
        // Sizes in dp become pixels through dp(), e.g. 56dp at density 2.0 gives 112px.
        val size = dp(56)
        icon = ImageView(root.context).apply {
            scaleType = ImageView.ScaleType.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(MNColor.color_5.get(root.context))
            }
            setColorFilter(MNColor.white.get(root.context))
            elevation = dp(6).toFloat()
        }
        root.addView(icon, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.BOTTOM).apply {
            setMargins(dp(16), dp(16), dp(16), dp(16))
        })
        attachViewClickListener(icon)
    }

    override fun onPopulateView() {
        // An iconRes of 0 leaves whatever image the icon already shows.
        if (model.iconRes != 0) icon.setImageResource(model.iconRes)
    }

    /**
     * A disabled model ignores taps, and the model's handler takes priority over the base class's
     * click.
     */
    override fun onClick() {
        if (!model.isEnabled) return
        val handler = model.onClickHandler
        if (handler != null) handler.accept(model) else super.onClick()
    }

    /**
     * The product is truncated, not rounded, e.g. 16 at density 2.625 is 42.0, so 42px.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()
}
