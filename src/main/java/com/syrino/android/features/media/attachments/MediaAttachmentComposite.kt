/*
 * Renders one attachment as a 200 dp thumbnail above a text label, choosing the picture and the
 * text by the attachment's type. Taps on the whole view go through the model's click handler. If
 * the screen registered none, a default handler is installed for images and videos. Each part is
 * hidden when its value is null or empty.
 */
package com.syrino.android.features.media.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.actions.ActionDispatcher
import app.dispatch8.CallbackDispatcher
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.link.LinkAttachment
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** Shows the media of its model: a picture for images and videos, a name for files and links. */
class MediaAttachmentComposite(model: MediaAttachmentModel) : BaseComponent<MediaAttachmentComposite, MediaAttachmentModel>(model) {

    private lateinit var thumbnail: ThumbnailView
    private lateinit var label: TextView

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val context = inflater.context
        thumbnail = ThumbnailView(context)
        label = TextView(context)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The height is 200 dp converted to pixels: at a density of 2.75 that is 550 px.
            addView(thumbnail, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (200 * resources.displayMetrics.density).toInt()))
            addView(label)
        }
    }

    override fun onInitializeLayout(view: View) {
        // Without a handler of the screen's, a tap opens an image full screen or plays a video.
        if (!model.hasClickHandler()) {
            // The default handler has no branch for file or link attachments, so tapping them does
            // nothing unless a handler was set.
            model.setOnClick(MNConsumer { m ->
                when (val media = m.attachment) {
                    is ImageAttachment -> CallbackDispatcher(media, 0).accept(m)
                    is VideoSource -> ActionDispatcher(14)(media)
                }
            })
        }
        view.setOnClickListener { SwitchedConsumer(this, 9).accept(it) }
    }

    override fun onPopulateView() {
        // A link shows its title, or its URL when the title is null. A video shows its title under
        // its thumbnail. An unknown or null attachment hides both views.
        val (picture, text) = when (val media = model.attachment) {
            is ImageAttachment -> media.imageUrl to null
            is VideoSource -> media.thumbnailUrl to media.title
            is FileAttachment -> null to media.name
            is LinkAttachment -> media.imageUrl to (media.title ?: media.url)
            else -> null to null
        }
        thumbnail.visibility = if (picture.isNullOrEmpty()) View.GONE else View.VISIBLE
        // loadThumbnail is called even when the picture is null or empty, with that same value.
        thumbnail.loadThumbnail(picture)
        label.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        label.text = text
    }
}
