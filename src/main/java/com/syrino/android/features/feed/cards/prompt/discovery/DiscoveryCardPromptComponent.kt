/*
 * Shows the post title in a view that scrolls sideways and reports the gesture through
 * SwitchedConsumer 5 on this component. It reports true on each move and false when the finger
 * lifts or the gesture is cancelled. Other touch actions, including the first down, report
 * nothing.
 */
package com.syrino.android.features.feed.cards.prompt.discovery

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** A card suggesting spaces to discover, swiped sideways; while swiped the feed leaves the gesture to it. */
class DiscoveryCardPromptComponent(model: FeedCardModel) : BaseComponent<DiscoveryCardPromptComponent, FeedCardModel>(model) {

    private lateinit var text: TextView

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        HorizontalScrollView(inflater.context).apply {
            text = TextView(context).also { addView(it) }
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    // A new consumer is built and called on every move event, not just the first.
                    MotionEvent.ACTION_MOVE -> SwitchedConsumer(this@DiscoveryCardPromptComponent, 5).accept(true)
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> SwitchedConsumer(this@DiscoveryCardPromptComponent, 5).accept(false)
                }
                // Returning false keeps the scroll view's own touch handling running.
                false
            }
        }

    override fun onPopulateView() {
        // Any missing link from the card model to the post yields an empty title.
        text.text = model.cardModel?.feedData?.post?.title.orEmpty()
    }
}
