/*
 * Shows at most one child component inside a frame; the child can be set before or after the view
 * exists.
 */
package com.syrino.android.ui.components.containers

import android.view.View
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A frame holding one component, which can be swapped for another. */
class FrameComponent(model: BaseComponentModel = BaseComponentModel()) : BaseComponent<FrameComponent, BaseComponentModel>(model) {

    var content: BaseComponent<*, *>? = null
        private set

    override fun getLayoutResource() = R.layout.component_frame

    override fun onInitializeLayout(view: View) {
        // Attaches a child that was set before the view was created.
        content?.addToParent(view as ViewGroup)
    }

    fun setContent(component: BaseComponent<*, *>?): FrameComponent = apply {
        // The old child is detached first. The new one is attached at once only if the view
        // exists; otherwise onInitializeLayout attaches it later.
        content?.removeFromParent()
        content = component
        if (isViewCreated) component?.addToParent(rootView as ViewGroup)
    }
}
