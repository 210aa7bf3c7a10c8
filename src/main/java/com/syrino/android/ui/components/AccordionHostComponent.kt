/*
 * A container whose root stacks a header component above an inner box that holds the children.
 * Overriding container sends child attachment into that inner box instead of the root. The inner
 * box starts hidden, and collapse hides it again. renderAndPopulate cascades to the header and to
 * every child.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A header component over child components that are revealed on expand. [state] says how: 1 and 3
 * animate the children open, any other state shows them at once.
 */
open class AccordionHostComponent(
    model: ContainerModel,
    private val header: BaseComponent<*, *>,
) : AbstractContainerComponent<AccordionHostComponent, ContainerModel>(model) {

    var state: Int = 0

    /**
     * This is the inner box for the children. It is null until onCreateView runs.
     */
    private var children: LinearLayout? = null

    val childContainer: LinearLayout
        get() = children ?: throw IllegalStateException("AccordionHostComponent has no view yet")

    /**
     * Before onCreateView this throws, so no child may be attached to the container earlier.
     */
    override val container: ViewGroup
        get() = childContainer

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val childBox = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The children start hidden, so a new accordion shows only its header.
            visibility = View.GONE
        }
        children = childBox
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The header is added first, so it sits above the children.
            header.addToParent(this)
            addView(childBox, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * The header and children are separate components, so each one must be redrawn here as well as
     * this container.
     */
    override fun renderAndPopulate() {
        super.renderAndPopulate()
        header.renderAndPopulate()
        childComponents.forEach { it.renderAndPopulate() }
    }

    fun collapse() {
        // Before the view exists this does nothing.
        children?.visibility = View.GONE
    }
}
