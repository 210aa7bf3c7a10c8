/*
 * Builds a row with a label and a tooltip icon, then adds a CheckBox or RadioButton at its start
 * according to the model's style. The model's checked state drives the button, and taps on the row
 * go through onClick, which either lets a CheckboxGroup's tapHandler decide or flips the model
 * itself. onPopulateView fills content, while onRenderLayout applies colours and the disabled
 * look.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A check box or radio button with its labelView; a tap anywhere on the row toggles it. */
open class CheckBoxComponent(model: CheckBoxModel) : BaseComponent<CheckBoxComponent, CheckBoxModel>(model) {

    private lateinit var row: LinearLayout
    private var button: CompoundButton? = null
    private lateinit var labelView: TextView
    private lateinit var tooltipView: ImageView

    /** Set by a [CheckboxGroup] to decide what a tap does. */
    internal var tapHandler: ((CheckBoxComponent) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        labelView = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
        // The icon has its own click listener, so a tap on it goes to the model's tooltip listener
        // and does not toggle the row.
        tooltipView = ImageView(context).apply { setOnClickListener { model.onTooltipClicked() } }
        row = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            // The minimum height is 40 dp. For example, that is 120 px at density 3.
            minimumHeight = (40 * context.resources.displayMetrics.density).toInt()
            addView(labelView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(this@CheckBoxComponent.tooltipView)
        }
        return row
    }

    override fun onInitializeLayout(view: View) {
        // Any tap on the row goes through onClick, so the enabled and suspended checks always
        // apply.
        view.setOnClickListener { onClick() }
    }

    override fun onPopulateView() {
        val context = rootView.context
        val wantRadio = model.style == 1
        // The button is swapped only when the style changes between radio and check box, so
        // repopulating the same style reuses it.
        if (button == null || (button is RadioButton) != wantRadio) {
            button?.let { row.removeView(it) }
            button = (if (wantRadio) RadioButton(context) else CheckBox(context)).apply {
                // The button ignores taps and focus, so taps reach the row and its checked state
                // comes only from the model.
                isClickable = false
                isFocusable = false
            }
            // Index 0 puts the button before the label.
            row.addView(button, 0)
        }
        button?.isChecked = model.isChecked
        labelView.text = model.text.get(context)
        // A tooltipIcon of 0 means there is no icon, so the icon view is hidden.
        tooltipView.visibility = if (model.tooltipIcon != 0) View.VISIBLE else View.GONE
        if (model.tooltipIcon != 0) {
            tooltipView.setImageResource(model.tooltipIcon)
            // Size in dp becomes px. For example, the default 16 dp at density 2 gives 32 px.
            val size = (model.tooltipSize * context.resources.displayMetrics.density).toInt()
            tooltipView.layoutParams = LinearLayout.LayoutParams(size, size)
        }
    }

    override fun onRenderLayout() {
        val context = rootView.context
        val accent = MNColor.color_5.get(context)
        // The first matching state wins, so checked buttons get the accent colour. The empty state
        // array matches everything else, which gets grey.
        button?.buttonTintList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(accent, MNColor.grey_4.get(context)),
        )
        labelView.setTextColor(MNColor.textPrimaryColor.get(context))
        model.tooltipColor?.let { tooltipView.setColorFilter(it.get(context)) }
        // A disabled row is drawn at half opacity.
        rootView.alpha = if (model.isEnabled) 1f else 0.5f
    }

    override fun onClick() {
        // Taps on a disabled row, or while events are suspended, do nothing; they don't even reach
        // the base onClick.
        if (!model.isEnabled || model.areEventsSuspended()) return
        // Inside a group, the group decides the new state. On its own, the box flips through
        // setChecked, which calls the listener.
        tapHandler?.invoke(this) ?: model.setChecked(!model.isChecked)
        super.onClick()
    }
}
