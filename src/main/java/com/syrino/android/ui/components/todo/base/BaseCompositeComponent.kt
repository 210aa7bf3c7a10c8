package com.syrino.android.ui.components.todo.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * A component built from child components, stacked vertically in its own root view. Subclasses
 * add their children in [onCreateComponents], which runs once when the view is built.
 */
abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel>(model: M) :
    BaseComponent<C, M>(model) {

    private val children = mutableListOf<BaseComponent<*, *>>()

    protected val container: ViewGroup
        get() = rootView as ViewGroup

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        if (getLayoutResource() != 0) super.onCreateView(inflater, parent)
        else LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }

    override fun onInitializeLayout(view: View) {
        onCreateComponents()
        children.forEach { it.addToParent(container) }
    }

    protected open fun onCreateComponents() {}

    fun addComponent(component: BaseComponent<*, *>): BaseComponent<*, *> {
        children.add(component)
        if (isViewCreated) component.addToParent(container)
        return component
    }

    fun removeComponent(component: BaseComponent<*, *>) {
        children.remove(component)
        component.removeFromParent()
    }

    override fun renderAndPopulate() {
        super.renderAndPopulate()
        children.forEach { it.renderAndPopulate() }
    }

    companion object {
        /** Set once a composite's action has been triggered, so a second trigger can be ignored. */
        @JvmStatic
        var isTriggered: Boolean = false
    }
}
