package com.syrino.android.ui.components.containers

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.ui.components.RemoteImages
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Places a top component over a bottom one. */
class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model) {

    var topComponent: BaseComponent<*, *>? = null
        private set
    var bottomComponent: BaseComponent<*, *>? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentSplitContainerVerticalBinding.inflate(inflater, parent, false).root

    override fun onInitializeLayout(view: View) {
        topComponent?.addToParent(view as ViewGroup, 0)
        bottomComponent?.addToParent(view as ViewGroup)
    }

    override fun onRenderLayout() {
        val url = model.backgroundImageUrl ?: return
        RemoteImages.load(url) { bitmap ->
            if (bitmap != null && isViewCreated) rootView.background = BitmapDrawable(rootView.resources, bitmap)
        }
    }

    fun setTopComponent(component: BaseComponent<*, *>?): VerticalSplitContainerComponent = apply {
        topComponent?.removeFromParent()
        topComponent = component
        if (isViewCreated) component?.addToParent(rootView as ViewGroup, 0)
    }

    fun setBottomComponent(component: BaseComponent<*, *>?): VerticalSplitContainerComponent = apply {
        bottomComponent?.removeFromParent()
        bottomComponent = component
        if (isViewCreated) component?.addToParent(rootView as ViewGroup)
    }
}
