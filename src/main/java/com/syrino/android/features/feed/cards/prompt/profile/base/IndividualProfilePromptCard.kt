package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.PromptCallbacks
import com.syrino.android.features.profile.screens.PromptFragment
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * One prompt of a [ProfilePromptSetCard]. Its state is 1 incomplete, 2 transition (the answer is
 * being saved), 3 complete; the card renders a view for the current state.
 */
abstract class IndividualProfilePromptCard(
    @JvmField val prompt: PromptData,
    @JvmField val promptSet: ProfilePromptSetCard,
) {
    private var state: Int = if (prompt.isCompleted) STATE_COMPLETE else STATE_INCOMPLETE

    val currentState: Int
        @JvmName("currentStateValue") get() = state

    fun getCurrentState(): Int = state

    val isTransitionState: Boolean get() = state == STATE_TRANSITION

    val promptCallbacks: PromptCallbacks get() = promptSet.promptCallbacks

    /** Runs the switch to the complete state when the card chooses; null switches after a delay. */
    open val transitionAction: MNConsumer<MNAction>? = null

    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>

    fun goToTransitionState() = setState(STATE_TRANSITION, true)

    /** Leaves the transition state for the complete one, re-rendering through the set if [notify]. */
    @JvmOverloads
    fun clearTransitionState(notify: Boolean = true) = setState(STATE_COMPLETE, notify)

    /** Goes back to the incomplete state after the answer failed to save. */
    fun cancelTransitionState() = setState(STATE_INCOMPLETE, true)

    /** Opens [fragment] to answer this prompt; the answer is saved at once. */
    fun launchPromptFragment(fragment: PromptFragment) {
        fragment.prompt = prompt
        fragment.setSaveOnServer(true)
        fragment.show()
    }

    open fun onProgressButtonClicked() = promptSet.dynamicRemovePrompt(this)

    private fun setState(newState: Int, notify: Boolean) {
        state = newState
        if (notify) promptSet.refreshPrompt(this)
    }

    companion object {
        const val STATE_INCOMPLETE = 1
        const val STATE_TRANSITION = 2
        const val STATE_COMPLETE = 3
        private const val WIDTH_FRACTION = 0.85f

        /** Exact width for a prompt card view: a share of the screen width, so the next card peeks. */
        @JvmStatic
        fun getWidthMeasureSpec(view: View): Int = View.MeasureSpec.makeMeasureSpec(
            (view.resources.displayMetrics.widthPixels * WIDTH_FRACTION).toInt(), View.MeasureSpec.EXACTLY
        )
    }
}
