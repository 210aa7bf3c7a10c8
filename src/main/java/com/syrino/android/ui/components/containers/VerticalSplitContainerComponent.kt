/*
 * Draws a top-over-bottom split and, on each render, loads the model's background image URL and
 * sets the image as the root's background when it arrives.
 */
package com.syrino.android.ui.components.containers

import android.graphics.drawable.BitmapDrawable
import com.syrino.android.R
import com.syrino.android.ui.components.RemoteImages
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A top over a bottom part, drawn over the model's background image. */
class VerticalSplitContainerComponent(model: VerticalSplitContainerModel) :
    BaseComponent<VerticalSplitContainerComponent, VerticalSplitContainerModel>(model) {

    override fun getLayoutResource() = R.layout.component_split_container_vertical

    override fun onRenderLayout() {
        val url = model.backgroundImageUrl ?: return
        // The callback may come after the view is gone, so it checks that a bitmap came back and
        // the view still exists.
        RemoteImages.load(url) { bitmap ->
            if (bitmap != null && isViewCreated) rootView.background = BitmapDrawable(rootView.resources, bitmap)
        }
    }
}
