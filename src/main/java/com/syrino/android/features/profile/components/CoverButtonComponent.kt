/*
 * Builds a centered "Change cover photo" label in code, padded on all four sides by the margin_1x
 * dimension. The whole view is clickable through the base component's click listener, and each
 * render colors it white text on color_5.
 */
package com.syrino.android.features.profile.components

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The button of the profile editor that opens the cover photo choice. */
class CoverButtonComponent : BaseComponent<CoverButtonComponent, BaseComponentModel>(BaseComponentModel()) {
    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // getDimensionPixelSize gives whole pixels, so one value pads every side.
        val padding = inflater.context.resources.getDimensionPixelSize(R.dimen.margin_1x)
        label = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            text = "Change cover photo"
        }
        return label
    }

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    /**
     * Colors are applied at each render, so they are read from the component's context every time
     * the layout renders.
     */
    override fun onRenderLayout() {
        label.setTextColor(MNColor.white.get(context))
        label.setBackgroundColor(MNColor.color_5.get(context))
    }
}
