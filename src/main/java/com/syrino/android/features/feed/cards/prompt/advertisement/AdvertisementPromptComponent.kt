/*
 * Puts the post's text in a view that scrolls sideways and watches its touches. A move tells the
 * feed host to stop intercepting scroll. Lifting or cancelling runs TargetedAction 11 on this
 * component. The text is the post title, or the post body when the title is empty.
 */
package com.syrino.android.features.feed.cards.prompt.advertisement

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.actions3.TargetedAction
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A promoted card in the feed, swiped sideways; while swiped the feed leaves the gesture to it. */
class AdvertisementPromptComponent(model: FeedCardModel) : BaseComponent<AdvertisementPromptComponent, FeedCardModel>(model) {

    private lateinit var text: TextView

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        HorizontalScrollView(inflater.context).apply {
            text = TextView(context).also { addView(it) }
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_MOVE -> model.feedHost.toggleHostScrollIntercept(false)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> TargetedAction(this@AdvertisementPromptComponent, 11).run()
                }
                // Returning false leaves the event to HorizontalScrollView, so the sideways scroll
                // still happens.
                false
            }
        }

    override fun onPopulateView() {
        val post = model.cardModel?.feedData?.post
        // A missing card model, feed data or post leaves the text empty.
        text.text = post?.let { it.title.ifEmpty { it.text } }.orEmpty()
    }
}
