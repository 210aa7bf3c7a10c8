/*
 * Arranges up to three child columns (left, centre and right) in a constraint layout. Left and
 * right children can be set at any time. Before the view exists they are held and attached in
 * onInitializeLayout; afterwards they are swapped in place and the component is re-rendered. Each
 * render clones the current constraints, sets column widths from the model's weight or
 * columnWidth, sets vertical alignment, then applies the set back.
 */
package com.syrino.android.ui.components.containers

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.components.callbacks.ComponentBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Places components side by side: left and right. */
class HorizontalSplitContainerComponent(model: HorizontalSplitContainerModel) :
    BaseComponent<HorizontalSplitContainerComponent, HorizontalSplitContainerModel>(model) {

    /**
     * Null until the view exists, which lets the setters tell whether to attach now or wait.
     */
    private val binding get() = if (isViewCreated) ComponentBindingProvider(this, 7)() as ComponentSplitContainerBinding else null

    var leftComponent: BaseComponent<*, *>? = null
        @JvmName("updateLeftComponent") set(value) {
            // The old child is detached before the field changes, while its value is still at
            // hand.
            replace(field, value) { it.leftComponentContainer }
            field = value
        }

    var rightComponent: BaseComponent<*, *>? = null
        @JvmName("updateRightComponent") set(value) {
            replace(field, value) { it.rightComponentContainer }
            field = value
        }

    fun binding(): ComponentSplitContainerBinding =
        binding ?: throw IllegalStateException("HorizontalSplitContainerComponent has no view yet")

    override fun getLayoutResource() = R.layout.component_split_container

    override fun onInitializeLayout(view: View) {
        val b = binding()
        leftComponent?.addToParent(b.leftComponentContainer)
        rightComponent?.addToParent(b.rightComponentContainer)
    }

    override fun onRenderLayout() {
        val b = binding()
        val set = ConstraintSet()
        set.clone(b.root)
        val weight = model.weight
        val density = b.root.resources.displayMetrics.density
        if (weight != null) {
            DispatchingLambda(this, 13).invoke(set)
        } else {
            val width = model.columnWidth
            // E.g. columnWidth 4 gives weights 4 and 8. A value of 12 gives 12 and 1, since the
            // right weight is kept at least 1. A value of 0, or one over 12, gives 1 and 1.
            val left = if (width in 1..12) width.toFloat() else 1f
            val right = if (width in 1..12) (12 - width).toFloat().coerceAtLeast(1f) else 1f
            applyColumnWeight(set, b.leftComponentContainer, left)
            // The centre column always gets weight 0 in this branch, which hides it.
            applyColumnWeight(set, b.centerComponentContainer, 0f)
            applyColumnWeight(set, b.rightComponentContainer, right)
            // A value over 12 reads as a width in dp. For example, 200 caps the left column at
            // 200dp times the density, and the right column wraps its content.
            if (width > 12) {
                // at most that wide, so the right column keeps its own width on a narrow phone
                set.constrainMaxWidth(b.leftComponentContainer.id, (width * density).toInt())
                set.constrainWidth(b.rightComponentContainer.id, ConstraintSet.WRAP_CONTENT)
            }
        }
        // An unset alignment means top.
        val vertical = if (verticalAlignment != 0) verticalAlignment else Gravity.TOP
        listOf(b.leftComponentContainer, b.centerComponentContainer, b.rightComponentContainer).forEach { column ->
            if (vertical and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL || vertical == 1) {
                set.connect(column.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            } else {
                set.clear(column.id, ConstraintSet.BOTTOM)
            }
        }
        set.applyTo(b.root)
    }

    /** Gives [column] [weight] of the row; a weight of 0 hides the column. */
    fun applyColumnWeight(set: ConstraintSet, column: View, weight: Float) {
        // A weight of 0 or less makes the column gone with zero width; a positive weight makes it
        // fill its share of the row.
        if (weight <= 0f) {
            set.setVisibility(column.id, View.GONE)
            set.constrainWidth(column.id, 0)
        } else {
            set.setVisibility(column.id, View.VISIBLE)
            set.constrainWidth(column.id, ConstraintSet.MATCH_CONSTRAINT)
            set.setHorizontalWeight(column.id, weight)
        }
    }

    fun setLeftComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent = apply { leftComponent = component }

    fun setRightComponent(component: BaseComponent<*, *>?): HorizontalSplitContainerComponent = apply { rightComponent = component }

    private fun replace(old: BaseComponent<*, *>?, new: BaseComponent<*, *>?, column: (ComponentSplitContainerBinding) -> FrameLayout) {
        old?.removeFromParent()
        // Without a view only the detach happens; the new child is attached later in
        // onInitializeLayout.
        val b = binding ?: return
        new?.addToParent(column(b))
        renderAndPopulate()
    }
}
