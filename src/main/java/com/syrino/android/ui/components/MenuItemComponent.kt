/*
 * Builds a menu row in code, with an icon, a title that fills the spare width and an indeterminate
 * spinner, and fills it from a MenuItemModel on each populate. A busy model shows the spinner and
 * ignores taps, and so does a disabled one. Otherwise a tap goes to the model's handler, or to the
 * base click handling when no handler is set.
 */
package com.syrino.android.ui.components

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

open class MenuItemComponent(model: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(model) {
    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var spinner: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        // Sizes below are in dp, turned into pixels with this density and truncated by toInt. At
        // density 2.0 the row is at least 96 px tall and the icon is 48 px square.
        val density = context.resources.displayMetrics.density
        icon = ImageView(context)
        title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
        spinner = ProgressBar(context).apply { isIndeterminate = true }
        return LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = (48 * density).toInt()
            addView(icon, LinearLayout.LayoutParams((24 * density).toInt(), (24 * density).toInt()).apply { marginEnd = (12 * density).toInt() })
            // Width 0 with weight 1 gives the title all leftover width, which pushes the spinner
            // to the row's end.
            addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(spinner, LinearLayout.LayoutParams((20 * density).toInt(), (20 * density).toInt()))
        }
    }

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        val context = rootView.context
        title.text = model.title.get(context)
        // The colour is read from the context on every populate, so it follows the current theme.
        title.setTextColor(MNColor.textPrimaryColor.get(context))
        icon.visibility = if (model.iconRes != 0) View.VISIBLE else View.GONE
        if (model.iconRes != 0) icon.setImageResource(model.iconRes)
        spinner.visibility = if (model.isBusy) View.VISIBLE else View.GONE
    }

    override fun onClick() {
        if (model.isBusy || !model.isEnabled) return
        // Falls back to super.onClick() when the model has no handler.
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
