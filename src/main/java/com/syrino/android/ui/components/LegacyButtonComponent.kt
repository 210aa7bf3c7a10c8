/*
 * Draws a button as a FrameLayout holding a row of icon and label, plus a centred spinner.
 * onPopulateView fills in the text, icon and busy state from the model. onRenderLayout takes the
 * fill, text and border colours from the style, or from DISABLED when the model is disabled, and
 * builds a rounded background. setStyle re-renders a view that already exists, and onClick ignores
 * taps while the model is busy, disabled or suspended.
 */
package com.syrino.android.ui.components

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button drawn in a [ButtonStyle]; taps are ignored while the model is busy or disabled. */
open class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {

    /**
     * These views are created in onCreateView and used by every later hook.
     */
    private lateinit var labelView: TextView
    private lateinit var icon: ImageView
    private lateinit var spinner: ProgressBar
    private lateinit var content: LinearLayout

    var style: ButtonStyle = ButtonStyle.NAVIGATION
        @JvmName("updateStyle") set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        labelView = TextView(context).apply {
            setTypeface(typeface, Typeface.BOLD)
            gravity = Gravity.CENTER
            // A long title wraps to at most two lines.
            maxLines = 2
        }
        icon = ImageView(context)
        spinner = ProgressBar(context).apply { isIndeterminate = true }
        content = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(icon)
            addView(labelView)
        }
        return FrameLayout(context).apply {
            addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            // The spinner, 24 dp square, sits over the content.
            addView(spinner, FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER))
        }
    }

    /**
     * Converts dp to pixels with the screen density, truncating, e.g. 24 at density 2.75 gives 66.
     */
    private fun dp(value: Int): Int = (value * context.resources.displayMetrics.density).toInt()

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
    }

    override fun onPopulateView() {
        val context = rootView.context
        labelView.text = model.title.get(context)
        // An empty title takes the label out of the row.
        labelView.visibility = if (model.title.isEmpty()) View.GONE else View.VISIBLE
        icon.visibility = if (model.iconRes != 0) View.VISIBLE else View.GONE
        if (model.iconRes != 0) {
            icon.setImageResource(model.iconRes)
            // iconSize is read as dp.
            icon.layoutParams = LinearLayout.LayoutParams(dp(model.iconSize), dp(model.iconSize))
        }
        // INVISIBLE keeps the content's space while busy, so the button keeps its size while the
        // spinner shows.
        content.visibility = if (model.isBusy) View.INVISIBLE else View.VISIBLE
        spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() {
        val context = rootView.context
        val accent = MNColor.color_5.get(context)
        // A disabled model uses the DISABLED colours whatever the style; because this when is an
        // expression, it must name every ButtonStyle.
        val (fill, text, stroke) = when (if (model.isEnabled) style else ButtonStyle.DISABLED) {
            ButtonStyle.FILL_NETWORK_NO_MARGINS, ButtonStyle.LIVE_BUTTON -> Triple(accent, MNColor.white.get(context), 0)
            ButtonStyle.FILL_WHITE_NETWORK -> Triple(MNColor.white.get(context), accent, 0)
            ButtonStyle.PROFILE_FOLLOW_BUTTON -> Triple(MNColor.semantic_placeholder.get(context), MNColor.textPrimaryColor.get(context), 0)
            ButtonStyle.DISABLED -> Triple(MNColor.semantic_placeholder.get(context), MNColor.grey_4.get(context), 0)
            // A fill of 0 is transparent, so this style shows text only.
            ButtonStyle.TEXT_SPACE -> Triple(0, accent, 0)
            ButtonStyle.NAVIGATION, ButtonStyle.NAVIGATION_BOLD -> Triple(0, MNColor.textPrimaryColor.get(context), MNColor.borderColor.get(context))
        }
        // Size 1 gives 13 sp text and a 32 dp minimum height; any other size gives 16 sp and 48
        // dp. TEXT_SPACE is the exception and gets 32 dp at any size.
        val small = model.size == 1
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (small) 13f else 16f)
        labelView.setTextColor(text)
        icon.setColorFilter(text)
        rootView.minimumHeight = dp(if (small || style == ButtonStyle.TEXT_SPACE) 32 else 48)
        // Side padding is added only when none is set, so padding set by the caller is kept.
        if (rootView.paddingLeft == 0 && rootView.paddingRight == 0) rootView.setPadding(dp(12), 0, dp(12), 0)
        rootView.background = GradientDrawable().apply {
            cornerRadius = dp(8).toFloat()
            setColor(fill)
            // A stroke value of 0 means no border.
            if (stroke != 0) setStroke(dp(1), stroke)
        }
    }

    override fun onClick() {
        if (model.isBusy || !model.isEnabled || model.areEventsSuspended()) return
        // The component listener and the model handler both run when set; the callback is used
        // only when neither is set.
        onClickListener?.invoke(this)
        model.onClickHandler?.invoke(model)
        if (onClickListener == null && model.onClickHandler == null) callback?.accept(this)
    }

    fun setStyle(style: ButtonStyle): LegacyButtonComponent {
        this.style = style
        // Before the view exists the style is only stored, and onRenderLayout reads it when it
        // runs.
        if (isViewCreated) renderAndPopulate()
        return this
    }

    companion object {
        @JvmStatic
        fun create(title: MNString, style: ButtonStyle): LegacyButtonComponent =
            LegacyButtonComponent(LegacyButtonModel().setTitle(title)).setStyle(style)

        @JvmStatic
        fun create(title: String?, style: ButtonStyle): LegacyButtonComponent = create(MNString.fromString(title), style)

        @JvmStatic
        fun create(@StringRes title: Int, style: ButtonStyle): LegacyButtonComponent = create(MNString.fromStringRes(title), style)
    }
}
