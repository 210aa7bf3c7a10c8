/*
 * Renders a post card in a vertical layout of author, title, image and text. The views and their
 * click listeners are built once, and each listener reads postCard when tapped, so a component
 * bound to a new card acts on the new one. onPopulateView fills and hides views from the current
 * post. isVideoProcessing does two things: it swaps the text for a processing notice, and it makes
 * a tap on the card do nothing.
 */
package com.syrino.android.features.feed.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dispatch8.CallbackDispatcher
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A post in the feed: who posted it, its title, main image and text; a tap opens the post, a tap on the image shows it full screen. */
class PostCardComposite(model: PostCardCompositeModel) : BaseComponent<PostCardComposite, PostCardCompositeModel>(model) {

    private lateinit var author: TextView
    private lateinit var title: TextView
    private lateinit var text: TextView
    private lateinit var image: ThumbnailView

    /**
     * Typed by the model, so no cast is needed here.
     */
    val postCard: PostCard get() = model.cardModel

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 24, 32, 24)
            author = TextView(context).also { addView(it) }
            // An author tap hands a fresh attribution model to the dispatcher.
            author.setOnClickListener { CallbackDispatcher(this@PostCardComposite, 7).accept(AttributionModel()) }
            title = TextView(context).also { addView(it) }
            // Full width and 200 dp tall: at a density of 2.0 that is 400 pixels.
            image = ThumbnailView(context).also { addView(it, LinearLayout.LayoutParams(-1, (200 * resources.displayMetrics.density).toInt())) }
            image.setOnClickListener {
                // Read once at tap time so the type check and the dispatch use the same card.
                val card = postCard
                (if (card is CourseItemCard) CallbackDispatcher(card, 6) else CallbackDispatcher(ImageAttachment(card.post.mainImageUrl), 0)).accept(MediaAttachmentModel())
            }
            text = TextView(context).also { addView(it) }
            // A tap anywhere on the card that is not taken by a child listener.
            setOnClickListener { onCardClicked() }
        }

    override fun onPopulateView() {
        val post = postCard.post
        author.text = post.creator.name
        title.text = post.title
        // A post without a title hides the title line instead of leaving a gap.
        title.visibility = if (post.title.isEmpty()) View.GONE else View.VISIBLE
        image.visibility = if (post.mainImageUrl.isEmpty()) View.GONE else View.VISIBLE
        image.loadThumbnail(post.mainImageUrl)
        // The processing notice wins; otherwise the summary is shown, or the full text when the
        // summary is empty.
        text.text = if (isVideoProcessing()) "Video processing…" else post.summary.ifEmpty { post.text }
    }

    /** True while the post's video is still being transcoded. */
    fun isVideoProcessing(): Boolean =
        postCard.mainVideoExternalAssetId.isNotEmpty() && postCard.mainVideoStatus != "complete"

    fun onCardClicked() {
        // While the video is processing, taps are ignored.
        if (isVideoProcessing()) return
        // Event cards take their own dispatch; every other card is opened through
        // ContentController.
        when (val card = postCard) {
            is EventCard -> app.dispatch3.CallbackDispatcher(card, 21).invoke(null)
            else -> ContentController.selectCard(card).go()
        }
    }
}
