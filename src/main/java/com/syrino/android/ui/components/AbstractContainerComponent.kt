/*
 * Holds an ordered list of child components and keeps it in step with a container view. Children
 * added before the view exists are attached in onInitializeLayout; those added later attach at
 * once. onRenderLayout sets clickability, an optional fixed height and a background drawn from
 * style and the model's colour. Changing style re-renders immediately, and every mutator returns
 * self so calls can be chained.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A vertical stack of child components, drawn as plain, box or card according to [style]. */
abstract class AbstractContainerComponent<C : AbstractContainerComponent<C, M>, M : ContainerModel>(model: M) :
    BaseComponent<C, M>(model) {

    /**
     * This is the source of truth for the children, kept even while no view exists, so they can be
     * attached whenever the view is built.
     */
    private val children = mutableListOf<BaseComponent<*, *>>()

    var style: ContainerComponent.Style = ContainerComponent.Style.NONE
        /**
         * Assigning a style redraws straight away through renderAndPopulate. The JVM setter name
         * is updateStyle.
         */
        @JvmName("updateStyle") set(value) {
            field = value
            renderAndPopulate()
        }

    /**
     * Returns a copy, so callers cannot change the real list.
     */
    val childComponents: List<BaseComponent<*, *>>
        get() = children.toList()

    /** The view the children are placed in. */
    protected open val container: ViewGroup
        get() = rootView as ViewGroup

    /**
     * A layout resource of 0 means there is none, so a plain vertical LinearLayout is built
     * instead.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        if (getLayoutResource() != 0) super.onCreateView(inflater, parent)
        else LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(view)
        // Setting a click listener makes a view clickable, so this undoes that here.
        // onRenderLayout then decides clickability from whether any handler exists.
        view.isClickable = false
        children.forEach { it.addToParent(container) }
    }

    override fun onClick() {
        // When the model has no onClickHandler, the click falls back to the base component's
        // behaviour.
        model.onClickHandler?.invoke(model) ?: super.onClick()
    }

    override fun onRenderLayout() {
        val view = rootView
        view.isClickable = model.onClickHandler != null || onClickListener != null || callback != null
        // A fixedHeight of 0 or less means no fixed height. The layout params are reassigned only
        // when the height differs, which avoids needless relayouts.
        if (model.fixedHeight > 0 && view.layoutParams != null && view.layoutParams.height != model.fixedHeight) {
            view.layoutParams = view.layoutParams.also { it.height = model.fixedHeight }
        }
        // NONE with no background colour clears the background to null. BOX has 8 dp corners and a
        // stroke of density px, at least 1; at density 2.75 that is 22 px corners and a 2 px
        // stroke, since toInt truncates. CARD has 12 dp corners and no stroke.
        view.background = when (style) {
            ContainerComponent.Style.NONE -> model.backgroundColor?.let { GradientDrawable().apply { setColor(it.get(view.context)) } }
            ContainerComponent.Style.BOX -> GradientDrawable().apply {
                cornerRadius = 8 * view.resources.displayMetrics.density
                setStroke(view.resources.displayMetrics.density.toInt().coerceAtLeast(1), MNColor.borderColor.get(view.context))
                setColor((model.backgroundColor ?: MNColor.black_alpha0).get(view.context))
            }
            ContainerComponent.Style.CARD -> GradientDrawable().apply {
                cornerRadius = 12 * view.resources.displayMetrics.density
                setColor((model.backgroundColor ?: MNColor.textInvertedColor).get(view.context))
            }
        }
    }

    /**
     * If the view is not built yet, the child is only recorded, and onInitializeLayout attaches it
     * later.
     */
    fun addChild(component: BaseComponent<*, *>): C {
        children.add(component)
        if (isViewCreated) component.addToParent(container)
        return self
    }

    fun addChild(index: Int, component: BaseComponent<*, *>): C {
        // The list index is clamped into 0..size. With 2 children, -3 becomes 0 and 10 becomes 2.
        children.add(index.coerceIn(0, children.size), component)
        if (isViewCreated) component.addToParent(container, index)
        return self
    }

    /**
     * The child is detached from its parent view even if it was not in this container's list.
     */
    fun removeChild(component: BaseComponent<*, *>): C {
        children.remove(component)
        component.removeFromParent()
        return self
    }

    fun clearChildren(): C {
        children.forEach { it.removeFromParent() }
        children.clear()
        return self
    }
}
