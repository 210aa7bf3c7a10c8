/*
 * Builds the card's views in code inside the inflated layout's root frame, then fills them from
 * the model on each populate. onInitializeLayout must run before onPopulateView, because
 * populating reads the lateinit thumbnail and remove fields that only the layout step assigns. The
 * click listeners are set once, but they read the model when tapped, so they use its values at
 * that moment.
 */
package com.syrino.android.features.media.attachments.video

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.actions.ActionDispatcher
import app.dispatch6.DispatchingAction
import com.syrino.android.R
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An attached video: its thumbnail, which plays it when tapped, and a remove mark when removable. */
class VideoAttachmentComponent(model: VideoAttachmentModel) : BaseComponent<VideoAttachmentComponent, VideoAttachmentModel>(model) {

    private lateinit var thumbnail: ThumbnailView
    private lateinit var remove: TextView

    override fun getLayoutResource(): Int = R.layout.component_video_attachment

    override fun onInitializeLayout(view: View) {
        val root = view as FrameLayout
        // The thumbnail is 200 dp tall. At a density of 2.0 that is 400 px, with toInt truncating
        // any fraction.
        val height = (200 * view.resources.displayMetrics.density).toInt()
        thumbnail = ThumbnailView(view.context)
        remove = TextView(view.context).apply { text = "\u2715" }
        // The remove mark is added after the thumbnail, so the frame draws it on top, pinned to
        // the top end corner.
        root.addView(thumbnail, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        root.addView(remove, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        thumbnail.setOnClickListener { ActionDispatcher(14)(model.videoSource) }
        remove.setOnClickListener { DispatchingAction(model, 9).run() }
    }

    override fun onPopulateView() {
        thumbnail.loadThumbnail(model.videoSource.thumbnailUrl)
        // The mark shows only while the model has a remove handler. This is checked on every
        // populate, so a handler set or cleared later takes effect on the next populate.
        remove.visibility = if (model.onRemoveAttachment != null) View.VISIBLE else View.GONE
    }
}
