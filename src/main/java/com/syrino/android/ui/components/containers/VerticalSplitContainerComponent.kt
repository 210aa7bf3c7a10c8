package com.syrino.android.ui.components.containers

import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.ui.components.RemoteImages
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A top over a bottom part, drawn over the model's background image. */
class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        ComponentSplitContainerVerticalBinding.inflate(inflater, parent, false).root

    override fun onRenderLayout() {
        val url = model.backgroundImageUrl ?: return
        RemoteImages.load(url) { bitmap ->
            if (bitmap != null && isViewCreated) rootView.background = BitmapDrawable(rootView.resources, bitmap)
        }
    }
}
