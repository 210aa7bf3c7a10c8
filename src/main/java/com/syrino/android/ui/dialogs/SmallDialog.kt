/*
 * Builds a small view-based dialog in code, with no layout file: a white rounded column holding an
 * optional bold title, an optional subtitle, one tappable row per action and, when buttons exist,
 * a right-aligned row of them. SmallDialogBuilder fills the four content fields before the dialog
 * is shown, and onCreateView reads them once, so changes made after the view exists are not drawn.
 * Every row and button goes through onActionClicked, which closes the dialog before running its
 * action.
 */
package com.syrino.android.ui.dialogs

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/**
 * A small centred dialog: a title, a subtitle, a list of actions and a row of buttons (gutters).
 * Tapping an action or a button closes the dialog, then runs its action. Built by [SmallDialogBuilder].
 */
class SmallDialog : MBDialog() {

    /**
     * Content fields set by SmallDialogBuilder and kept only in memory; actions and gutters are
     * drawn in the order they were added.
     */
    internal var title: MNString? = null
    internal var subtitle: MNString? = null
    internal val actions = ArrayList<ActionWithTitle>()
    internal val gutters = ArrayList<ActionWithTitle>()
    internal var dismissOnOutsideClick = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No title bar; a theme of 0 lets DialogFragment pick its own theme for this style.
        setStyle(STYLE_NO_TITLE, 0)
        // a turn would bring it back empty
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Sizes are given in dp and turned into pixels; at a density of 2.0 the 24 dp padding is
        // 48 px and the bottom padding is 16 px.
        val pad = dp(24)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, dp(8))
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = dp(12).toFloat()
            }
        }
        title?.let {
            column.addView(text(it.get(context), 18f, Typeface.BOLD), LinearLayout.LayoutParams(MATCH, WRAP))
        }
        subtitle?.let {
            column.addView(text(it.get(context), 14f, Typeface.NORMAL).apply { setPadding(0, dp(8), 0, 0) }, LinearLayout.LayoutParams(MATCH, WRAP))
        }
        actions.forEach { action ->
            column.addView(text(action.title.get(context), 16f, Typeface.NORMAL).apply {
                setPadding(0, dp(12), 0, dp(12))
                setOnClickListener { onActionClicked(action) }
            }, LinearLayout.LayoutParams(MATCH, WRAP))
        }
        // The button row exists only when at least one gutter was added; its buttons sit at the
        // right end.
        if (gutters.isNotEmpty()) {
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.END
                setPadding(0, dp(16), 0, 0)
            }
            gutters.forEach { action ->
                row.addView(text(action.title.get(context), 14f, Typeface.BOLD).apply {
                    setPadding(dp(12), dp(12), dp(12), dp(12))
                    setOnClickListener { onActionClicked(action) }
                }, LinearLayout.LayoutParams(WRAP, WRAP))
            }
            column.addView(row, LinearLayout.LayoutParams(MATCH, WRAP))
        }
        return column
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Outside taps close the dialog only when both the builder flag and MBDialog's dismiss
        // switch allow it, so after enableDismiss(false) it stays open even if
        // dismissOnOutsideClick is true.
        dialog?.setCanceledOnTouchOutside(dismissOnOutsideClick && isDismissEnabled)
    }

    /**
     * dismissDialog closes even while dismissing is disabled, so every row and button closes the
     * dialog; the action runs afterwards, and a null action only closes.
     */
    private fun onActionClicked(action: ActionWithTitle) {
        dismissDialog()
        action.action?.run()
    }

    private fun text(value: String, sizeSp: Float, style: Int) = TextView(requireContext()).apply {
        text = value
        setTextColor(Color.BLACK)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        // Keeps the current typeface family and only applies the bold or normal style.
        setTypeface(typeface, style)
    }

    /**
     * Truncates toward zero: at density 2.75, dp(12) is 33; at 1.33, dp(8) gives 10 rather than
     * 10.64.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
