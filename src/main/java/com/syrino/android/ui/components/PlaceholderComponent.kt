/*
 * A fixed-height placeholder: a FrameLayout whose minimum height comes from heightDp, with an
 * indeterminate spinner tinted spinnerColor and centred. Nothing is read from the model; it only
 * satisfies the base component.
 */
package com.syrino.android.ui.components

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Holds a place on screen while content loads: a centred spinner in a box of fixed height. */
class PlaceholderComponent(model: BaseComponentModel, private val heightDp: Int, private val spinnerColor: MNColor) :
    BaseComponent<PlaceholderComponent, BaseComponentModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val box = FrameLayout(context)
        // A minimum rather than a fixed height, so a taller parent can still stretch the box. 250
        // dp at density 3.0 gives 750 px.
        box.minimumHeight = (heightDp * context.resources.displayMetrics.density).toInt()
        box.addView(ProgressBar(context).apply {
            isIndeterminate = true
            // The tint is resolved once at creation, so it does not follow later theme changes.
            indeterminateTintList = ColorStateList.valueOf(spinnerColor.get(context))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return box
    }

    companion object {
        /**
         * Lets Java call this without Companion. Each call builds a new placeholder with its own
         * model.
         */
        @JvmStatic
        fun darkSpinner250DpPlaceholder(): PlaceholderComponent =
            PlaceholderComponent(BaseComponentModel(), 250, MNColor.textPrimaryColor)
    }
}
