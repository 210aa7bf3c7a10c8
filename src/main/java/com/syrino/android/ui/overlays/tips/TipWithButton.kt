/*
 * Builds a tip dialog in code: a rounded bubble in color_5 holding the white tip text and an OK
 * button that dismisses it, plus a triangle pointer. The pointer goes above or below the bubble
 * depending on the Boolean from IndexedFunction0(this, 22), and the text comes from the KEY_TEXT
 * argument. onStart clears the window background so only the bubble and pointer are drawn.
 */
package com.syrino.android.ui.overlays.tips

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks3.IndexedFunction0
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.dialogs.MBDialog

/**
 * A tip bubble with a text and a button that closes it. The "tip_arrow_facing_up" argument puts
 * the bubble's pointer on top (the tip sits below what it points at) instead of at the bottom.
 */
class TipWithButton : MBDialog() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops the title bar; theme 0 keeps the default theme for this style.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val density = context.resources.displayMetrics.density
        // 16 dp in pixels, for example 32 px at density 2.0; the bottom padding is half of that,
        // 16 px.
        val pad = (16 * density).toInt()
        val arrowUp = IndexedFunction0(this, 22).invoke() as Boolean
        val pointer = TextView(context).apply {
            text = if (arrowUp) "▲" else "▼"
            gravity = Gravity.CENTER
            // Uses the bubble's fill colour so the pointer and bubble read as one shape.
            setTextColor(MNColor.color_5.get(context))
        }
        val bubble = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            background = GradientDrawable().apply {
                cornerRadius = 12 * density
                setColor(MNColor.color_5.get(context))
            }
            addView(TextView(context).apply {
                // Falls back to empty text when the argument is missing.
                text = getArgumentSafe(KEY_TEXT, "")
                setTextColor(Color.WHITE)
            })
            addView(Button(context).apply {
                setText(R.string.ok)
                setOnClickListener { dismissDialog() }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.END })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Child order sets the pointer's side: it is added before the bubble when pointing up,
            // after it otherwise.
            if (arrowUp) addView(pointer)
            addView(bubble)
            if (!arrowUp) addView(pointer)
        }
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists; the transparent background lets the
        // rounded corners show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    companion object {
        const val KEY_TEXT = "tip_text"
    }
}
