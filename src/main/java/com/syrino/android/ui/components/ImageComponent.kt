/*
 * Shows an ImageModel in an ImageView that can size itself from the aspect ratio. When asked, it
 * can also scale a picture to the view's width and pin the picture's top edge. The crop depends on
 * both the view and picture sizes, so it is reapplied whenever the frame changes or a bitmap
 * arrives.
 */
package com.syrino.android.ui.components

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.actions4.ActionDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows an [ImageModel]; a tap goes to [consumer]. */
open class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {

    /**
     * Also sets clickability, because onPopulateView makes the view clickable only while this is
     * set.
     */
    var consumer: MNConsumer<in ImageComponent>? = null
    private var cropTop = false

    private val imageView: ImageView
        get() = rootView as ImageView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        object : ImageView(inflater.context) {
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                val ratio = model.aspectRatio
                if (ratio > 0f) {
                    val width = MeasureSpec.getSize(widthMeasureSpec)
                    // The height comes from the width, e.g. a width of 320 with ratio 1.6 gives a
                    // height of 200.
                    setMeasuredDimension(width, (width / ratio).toInt())
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                }
            }

            override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
                val changed = super.setFrame(l, t, r, b)
                // The crop scale depends on the width, so it is redone after every frame change.
                if (cropTop) applyCropTop()
                return changed
            }
        }.apply {
            adjustViewBounds = true
            setOnClickListener { onClick() }
        }

    override fun onPopulateView() {
        val view = imageView
        if (model.imageRes != 0) view.setImageResource(model.imageRes)
        RemoteImages.load(model.imageUrl) { bitmap ->
            if (bitmap != null) {
                // A null bitmap leaves the current picture in place.
                view.setImageBitmap(bitmap)
                if (cropTop) applyCropTop()
            }
        }
        // Overrides the clickable state that setOnClickListener turned on.
        view.isClickable = consumer != null
    }

    override fun onClick() {
        if (consumer != null) ActionDispatcher(this, 8).run() else super.onClick()
    }

    /** Fills the width and shows the top of a picture taller than its box. */
    fun setScaleTypeCropTop(cropTop: Boolean) {
        this.cropTop = cropTop
        if (isViewCreated) {
            // Before the view exists only the flag is stored; setFrame and the bitmap callback
            // apply it later.
            if (cropTop) applyCropTop() else imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    private fun applyCropTop() {
        val view = imageView
        val drawable = view.drawable ?: return
        // Before layout, or without a picture, there is nothing to scale; setFrame tries again
        // once the view is sized.
        if (drawable.intrinsicWidth <= 0 || view.width <= 0) return
        view.scaleType = ImageView.ScaleType.MATRIX
        // Scaling from the top-left corner fills the width and cuts off the bottom, e.g. a
        // 400-wide view and a 200-wide picture give a scale of 2.
        val scale = view.width.toFloat() / drawable.intrinsicWidth
        view.imageMatrix = Matrix().apply { setScale(scale, scale) }
    }
}
