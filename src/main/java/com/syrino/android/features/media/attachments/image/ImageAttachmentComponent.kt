/*
 * Shows an attached image in a thumbnail pinned to the start, end and top of a ConstraintLayout.
 * The view is built once in onCreateView, which also stores the binding. On every populate,
 * onPopulateView rebuilds the constraints, letting a DispatchingLambda built with this component
 * edit them, and then loads the image URL.
 */
package com.syrino.android.features.media.attachments.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.features.chat.fragments.DispatchingLambda
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An attached image shown at its own aspect ratio (width / height, 1 when unknown). */
class ImageAttachmentComponent(model: ImageModel) : BaseComponent<ImageAttachmentComponent, ImageModel>(model) {

    class Binding(val root: ConstraintLayout, val thumbnailView: ThumbnailView)

    private var viewBinding: Binding? = null

    /**
     * This throws until onCreateView has stored the binding, so only callbacks that run after view
     * creation may call it.
     */
    fun binding(): Binding = viewBinding ?: throw IllegalStateException("ImageAttachmentComponent has no view yet")

    /**
     * A ratio of 0, a negative ratio or NaN becomes 1, which is square, while a ratio of 1.5 stays
     * 1.5.
     */
    fun aspectRatio(): Float = model.aspectRatio.takeIf { it > 0f } ?: 1f

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val thumbnail = ThumbnailView(inflater.context).apply { id = View.generateViewId() }
        val root = ConstraintLayout(inflater.context)
        // Sizes of 0 mean match-constraint, so the thumbnail's dimensions come from its
        // constraints rather than from these params.
        root.addView(thumbnail, ConstraintLayout.LayoutParams(0, 0))
        ConstraintSet().apply {
            clone(root)
            connect(thumbnail.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(thumbnail.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(thumbnail.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            applyTo(root)
        }
        viewBinding = Binding(root, thumbnail)
        return root
    }

    override fun onInitializeLayout(view: View) = attachViewClickListener(view)

    override fun onPopulateView() {
        val b = binding()
        // Cloning from the live layout keeps the start, end and top links made in onCreateView
        // before the lambda's changes are applied on top.
        ConstraintSet().apply {
            clone(b.root)
            DispatchingLambda(this@ImageAttachmentComponent, 6).invoke(this)
            applyTo(b.root)
        }
        b.thumbnailView.loadThumbnail(model.imageUrl)
    }
}
