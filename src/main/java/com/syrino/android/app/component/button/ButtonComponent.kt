/*
 * Builds a button whose label, icon and busy spinner are created in code and stacked in the
 * layout's root, then styled from the model. Initialization creates the views once. Population
 * sets the text, icon and busy state. Rendering applies colors, sizes, background and width from
 * the style and anchor. The lateinit views exist only after onInitializeLayout, so the other two
 * steps depend on it running first. Clicks go through onClick, which checks the model before
 * handing it to its handler.
 */
package com.syrino.android.app.component.button

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.delegates.ActionThunk
import com.syrino.android.R
import com.syrino.android.databinding.ComponentButtonBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button drawn from a [ButtonModel]; taps are ignored while the model is busy or disabled. */
open class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {

    private lateinit var labelView: TextView
    private lateinit var icon: ImageView
    private lateinit var spinner: ProgressBar
    private lateinit var content: LinearLayout

    override fun getLayoutResource(): Int = R.layout.component_button

    /**
     * The label and icon share one row. That row is centered over the spinner, and both are added
     * to the binding's root with centered frame params.
     */
    override fun onInitializeLayout(view: View) {
        val root = (ActionThunk(this, 26)() as ComponentButtonBinding).root
        val context = root.context
        labelView = TextView(context).apply {
            gravity = Gravity.CENTER
            maxLines = 2
        }
        icon = ImageView(context)
        spinner = ProgressBar(context).apply { isIndeterminate = true }
        content = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(icon)
            addView(labelView)
        }
        root.addView(content, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        root.addView(spinner, FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER))
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        val context = rootView.context
        labelView.text = model.buttonText.get(context)
        // Empty text hides the label, so an icon-only button centers its icon.
        labelView.visibility = if (model.buttonText.isEmpty()) View.GONE else View.VISIBLE
        icon.visibility = if (model.iconResId != 0) View.VISIBLE else View.GONE
        if (model.iconResId != 0) icon.setImageResource(model.iconResId)
        // INVISIBLE rather than GONE keeps the content's size, so the button does not shrink while
        // the 24dp spinner shows.
        content.visibility = if (model.isBusy) View.INVISIBLE else View.VISIBLE
        spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() {
        val context = rootView.context
        val style = model.componentStyle
        val enabled = model.isEnabled
        val fill = (if (enabled) style.backgroundColor else style.disabledBackgroundColor)?.get(context)
        val text = (if (enabled) style.textColor else style.disabledTextColor).get(context)
        labelView.setTextColor(text)
        labelView.setTypeface(Typeface.create(Typeface.DEFAULT, if (style.isBold) Typeface.BOLD else Typeface.NORMAL))
        // Sizes outside 1 to 3 are clamped. Size 2 picks index 1, which gives 15sp text here and a
        // 40dp minimum height below.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZES_SP[style.buttonSize.coerceIn(1, 3) - 1])
        icon.setColorFilter(text)
        val iconSize = dp(if (style.buttonSize == 1) 16 else 20)
        icon.layoutParams = LinearLayout.LayoutParams(iconSize, iconSize).apply {
            // No gap follows the icon when there is no text.
            marginEnd = if (model.buttonText.isEmpty()) 0 else style.iconTextPadding.get(context)
        }
        rootView.minimumHeight = dp(HEIGHTS_DP[style.buttonSize.coerceIn(1, 3) - 1])
        // The default 16dp side padding is applied only when the layout set none.
        if (rootView.paddingLeft == 0 && rootView.paddingRight == 0) rootView.setPadding(dp(16), 0, dp(16), 0)
        rootView.background = GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            // A null fill becomes color 0, which is a transparent background.
            setColor(fill ?: 0)
            style.borderColor?.let { setStroke(dp(1), it.get(context)) }
        }
        val anchor = model.horizontalAnchor
        // Width becomes wrap-content only for LinearLayout or FrameLayout parents. Without an
        // anchor, the existing gravity is kept.
        if (anchor != null || model.isWrapContentWidth) {
            (rootView.layoutParams as? LinearLayout.LayoutParams)?.let {
                it.width = WRAP
                it.gravity = anchor?.gravity ?: it.gravity
                rootView.layoutParams = it
            }
            (rootView.layoutParams as? FrameLayout.LayoutParams)?.let {
                it.width = WRAP
                it.gravity = anchor?.gravity ?: it.gravity
                rootView.layoutParams = it
            }
        }
    }

    override fun onClick() {
        // A busy or disabled button swallows taps. With no handler, the base click runs.
        if (model.isBusy || !model.isEnabled) return
        val handler = model.onClickHandler
        if (handler != null) handler.accept(model) else super.onClick()
    }

    /**
     * The result is truncated: at density 2.625, 24dp gives 63 pixels.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        val SIZES_SP = floatArrayOf(13f, 15f, 16f)
        val HEIGHTS_DP = intArrayOf(32, 40, 48)
    }
}
