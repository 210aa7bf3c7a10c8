/*
 * Fills a link card's root with an image, a bold title and a subtitle, which are created in
 * onInitializeLayout and added in that order, and refills them from the model on every populate.
 * When small is set, the image and the subtitle are hidden whatever the content. Subclasses supply
 * the layout resource and the tap action.
 */
package com.syrino.android.features.media.attachments.link

import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.ui.components.RemoteImages
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * A link attachment card built in its (empty) layout: the link's picture unless [small], its title and,
 * unless [small], its subtitle. A tap runs [onLinkClick].
 */
abstract class BaseLinkAttachmentComponent<C : BaseLinkAttachmentComponent<C, M>, M : LinkAttachmentModel>(
    model: M,
    private val small: Boolean,
) : BaseComponent<C, M>(model) {

    private lateinit var imageView: android.widget.ImageView
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView

    protected abstract fun onLinkClick()

    override fun onInitializeLayout(view: View) {
        // Each subclass's layout root must be a LinearLayout, because any other root throws
        // ClassCastException here.
        val root = view as LinearLayout
        imageView = android.widget.ImageView(view.context).apply { adjustViewBounds = true }
        titleView = TextView(view.context).apply { setTypeface(typeface, Typeface.BOLD) }
        subtitleView = TextView(view.context)
        root.addView(imageView)
        root.addView(titleView)
        root.addView(subtitleView)
        view.setOnClickListener { onLinkClick() }
    }

    override fun onPopulateView() {
        val link = model.attachment
        // An empty title shows the link's URL in its place.
        titleView.text = link.title.ifEmpty { link.url }
        subtitleView.text = link.subtitle
        subtitleView.visibility = if (small || link.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageView.visibility = if (small || link.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The image is requested only when it is visible, so small cards and links without a
        // picture load nothing.
        if (imageView.visibility == View.VISIBLE) RemoteImages.into(imageView, link.imageUrl)
    }
}
