/*
 * Draws a plain View as either a blank gap or a coloured line. The factories fill a DividerModel,
 * and each render of onRenderLayout turns its height, width and colour into the view's background
 * and layout size.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A vertical gap or a horizontal separator line. */
class DividerComponent(model: DividerModel) : BaseComponent<DividerComponent, DividerModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View = View(inflater.context)

    override fun onRenderLayout() {
        val view = rootView
        val density = view.resources.displayMetrics.density
        // A dimension resource wins; otherwise heightPx is scaled by the screen density and kept
        // at least 1, e.g. heightPx 10 at density 2.5 gives 25 pixels.
        val height = model.height?.get(view.context) ?: (model.heightPx * density).toInt().coerceAtLeast(1)
        // Without a width the divider fills its parent.
        val width = model.width?.get(view.context) ?: ViewGroup.LayoutParams.MATCH_PARENT
        // Without a colour the background is 0, which is transparent, so the divider is only a
        // gap.
        view.setBackgroundColor(model.color?.get(view.context) ?: 0)
        // Nothing changes until the view has layout params from its parent, and the params are
        // reassigned only when a size differs, so an unchanged divider asks for no new layout.
        view.layoutParams?.let {
            if (it.height != height || it.width != width) {
                it.height = height
                it.width = width
                view.layoutParams = it
            }
        }
    }

    companion object {
        @JvmStatic
        fun spaceDivider(@DimenRes heightRes: Int): DividerComponent =
            DividerComponent(DividerModel().setHeightRes(heightRes))

        /**
         * The number goes into heightPx, which onRenderLayout multiplies by the density.
         */
        @JvmStatic
        fun spaceDividerDp(dp: Int): DividerComponent =
            DividerComponent(DividerModel().apply { heightPx = dp })

        @JvmStatic
        fun spaceDivider10dp(): DividerComponent = spaceDividerDp(10)

        @JvmStatic
        fun spaceDivider20dp(): DividerComponent = spaceDividerDp(20)

        @JvmStatic
        fun spaceDivider40dp(): DividerComponent = spaceDividerDp(40)

        /** A one-pixel line; with [withSideMargins] it keeps the default side margins. */
        @JvmStatic
        @JvmOverloads
        fun separator(color: MNColor, withSideMargins: Boolean = true): DividerComponent =
            DividerComponent(DividerModel().apply { this.color = color; heightPx = 1 }).also {
                // The margins are set on the component after it is built.
                if (withSideMargins) it.withDefaultHorizontalMargins()
            }

        /** A line [thicknessRes] thick. */
        @JvmStatic
        fun separator(@DimenRes thicknessRes: Int, color: MNColor): DividerComponent =
            DividerComponent(DividerModel().apply { this.color = color; setHeightRes(thicknessRes) })
    }
}
