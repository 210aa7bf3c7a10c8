/*
 * Shows the large prompts of a set one at a time, in a frame that holds only the prompt at
 * currentIndex. onPopulateView registers this component for the set's change notices and draws
 * once. Later removals and state changes come back through that callback, and the index is clamped
 * to the prompts left before each draw.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.shared.FeedCardModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer

/** The large prompts of a [ProfilePromptSetCard], one at a time: the prompt at [currentIndex]. */
class IndividualProfilePromptContainerComponent(model: FeedCardModel) :
    BaseComponent<IndividualProfilePromptContainerComponent, FeedCardModel>(model) {

    /**
     * Changed in this class only by the clamp in onPromptIndexChanged.
     */
    var currentIndex: Int = 0
        private set

    private lateinit var frame: FrameLayout

    private val promptSet: ProfilePromptSetCard get() = model.cardModel as ProfilePromptSetCard

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?): View =
        FrameLayout(inflater.context).also { frame = it }

    override fun onPopulateView() {
        // Keyed by this component, so repopulating replaces its own callback rather than stacking
        // another.
        promptSet.onPromptsChanged[this] = { SwitchedConsumer(this, 11).accept(currentIndex) }
        onPromptIndexChanged()
    }

    /** Shows the prompt at [currentIndex] (kept within the prompts left) in its current state. */
    fun onPromptIndexChanged() {
        // frame is lateinit, and reading it before onCreateView would throw, so a call that comes
        // too early does nothing.
        if (!isViewCreated) return
        frame.removeAllViews()
        val prompts = promptSet.prompts
        rootView.visibility = if (prompts.isEmpty()) View.GONE else View.VISIBLE
        // Returning here also avoids coerceIn(0, -1), which throws when the maximum is below the
        // minimum.
        if (prompts.isEmpty()) return
        // Example: three prompts at index 2, the last one removed; the size is now 2, so the index
        // drops to 1 and the new last prompt shows.
        currentIndex = currentIndex.coerceIn(0, prompts.size - 1)
        val prompt = prompts[currentIndex]
        val view = prompt.getComponentForState(prompt.getCurrentState(), frame).rootView
        (view.parent as? ViewGroup)?.removeView(view)
        frame.addView(view)
    }
}
