/*
 * Shows one GIF preview as a tappable ImageView inside a ConstraintLayout. onCreateView builds
 * both views and keeps them in a Binding. onPopulateView adjusts the constraints when the preview
 * size is known and loads the preview URL, and a tap goes to the model's handler.
 */
package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A GIF preview kept at the GIF's own aspect ratio. */
open class GifPickerItemComponent(model: GifPickerItemModel) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {

    class Binding(val root: ConstraintLayout, val gifView: ImageView)

    private var viewBinding: Binding? = null

    /**
     * Throws until onCreateView has run.
     */
    fun binding(): Binding = viewBinding ?: throw IllegalStateException("GifPickerItemComponent has no view yet")

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        val gif = ImageView(context).apply {
            // ConstraintSet addresses views by id, so the image needs one.
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        val root = ConstraintLayout(context)
        // A size of 0 by 0 makes the image take its size from its constraints.
        root.addView(gif, ConstraintLayout.LayoutParams(0, 0))
        ConstraintSet().apply {
            clone(root)
            connect(gif.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(gif.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(gif.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            applyTo(root)
        }
        viewBinding = Binding(root, gif)
        return root
    }

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        val b = binding()
        if (model.previewWidth > 0 && model.previewHeight > 0) {
            ConstraintSet().apply {
                clone(b.root)
                // Runs only when both preview sizes are above 0; whatever this call changes in the
                // cloned set is applied to the root on the next line.
                DispatchingLambda(this@GifPickerItemComponent, 9).invoke(this)
                applyTo(b.root)
            }
        }
        RemoteImages.into(b.gifView, model.previewUrl)
    }

    override fun onClick() {
        // accept returns Unit, so super.onClick runs only when no handler is set.
        model.onClickHandler?.accept(model) ?: super.onClick()
    }
}
