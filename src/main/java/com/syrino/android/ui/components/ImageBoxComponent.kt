/*
 * Shows an ImageModel in a FrameLayout whose height is always derived from its width and the
 * model's aspect ratio. The image fills the frame, centre-cropped.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A picture in a box of fixed aspect ratio. */
open class ImageBoxComponent(model: ImageModel) : BaseComponent<ImageBoxComponent, ImageModel>(model) {

    class Binding(val root: FrameLayout, val image: ImageView)

    private var viewBinding: Binding? = null

    /**
     * Throws until onCreateView has run.
     */
    val binding: Binding
        get() = viewBinding ?: throw IllegalStateException("ImageBoxComponent has no view yet")

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val root = object : FrameLayout(context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                // A ratio of 0 or less falls back to 1, which gives a square.
                val ratio = model.aspectRatio.takeIf { it > 0f } ?: 1f
                val width = MeasureSpec.getSize(widthMeasureSpec)
                // The height is forced exactly, e.g. a width of 300 with ratio 1.5 gives a height
                // of 200.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((width / ratio).toInt(), MeasureSpec.EXACTLY))
            }
        }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewBinding = Binding(root, image)
        return root
    }

    override fun onPopulateView() {
        val image = binding.image
        // A resource of 0 means no drawable; the URL is passed to RemoteImages either way.
        if (model.imageRes != 0) image.setImageResource(model.imageRes)
        RemoteImages.into(image, model.imageUrl)
    }
}
