/*
 * Lays out the small prompt cards of a set in a sideways-scrolling row and keeps that row in step
 * with the set. onCreateView builds the scroll view and its row once. onPopulateView registers
 * this component in the set's onPromptsChanged map, then rebuilds the row from the prompts still
 * in the set. Each prompt is shown in the view for its current state, so a removal or a state
 * change reaches the row through that registered callback.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import app.actions4.ActionDispatcher
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The small prompts of a [ProfilePromptSetCard] side by side in a row that scrolls sideways. */
class ProfilePromptSetContainerComponent(model: FeedCardModel) : BaseComponent<ProfilePromptSetContainerComponent, FeedCardModel>(model) {

    /**
     * Set in onCreateView; onPopulateView reads it, so it must not run before the view is created.
     */
    private lateinit var row: LinearLayout

    /**
     * Read on each use, so it follows the model's current card; the cast throws ClassCastException
     * if the model holds another card type.
     */
    private val promptSet: ProfilePromptSetCard get() = model.cardModel as ProfilePromptSetCard

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        HorizontalScrollView(inflater.context).apply {
            row = LinearLayout(context).also { addView(it) }
            // While the row is dragged the feed leaves the gesture to it.
            setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    // On touch-down the host feed is told to stop intercepting scroll, so the row
                    // gets the sideways drag.
                    MotionEvent.ACTION_DOWN -> model.feedHost.toggleHostScrollIntercept(false)
                    // Lift and cancel both end the drag, so both take the same path.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> ActionDispatcher(this@ProfilePromptSetContainerComponent, 1).run()
                }
                // Returning false leaves the event unconsumed, so the scroll view still scrolls
                // and children still get taps.
                false
            }
        }

    override fun onPopulateView() {
        // Keyed by this component, so populating again replaces its own entry instead of adding a
        // second one.
        promptSet.onPromptsChanged[this] = { renderAndPopulate() }
        // Cleared first so a re-render never shows a removed prompt or a view twice.
        row.removeAllViews()
        promptSet.prompts.forEach { prompt ->
            val view = prompt.getComponentForState(prompt.getCurrentState(), row).rootView
            (view.parent as? ViewGroup)?.removeView(view)
            // The view is detached from any earlier parent first, because addView throws
            // IllegalStateException for a child that already has one.
            row.addView(view)
        }
        // An empty set hides the whole row, leaving no blank strip in the feed.
        rootView.visibility = if (promptSet.prompts.isEmpty()) View.GONE else View.VISIBLE
    }
}
