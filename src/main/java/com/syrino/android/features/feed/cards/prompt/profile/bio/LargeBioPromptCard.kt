/*
 * Defines the large bio prompt card: its incomplete-state icon, its actions and the view it builds
 * for each state. The primary action reports a skip of this prompt through promptCallbacks, while
 * the secondary action does nothing. getComponentForState picks one of three large views from
 * currentState, populates it with this card and returns it wrapped in a ViewComponent.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup

import app.dispatch6.DispatchingAction
import com.facebook.ComponentViews
import com.syrino.android.R
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class LargeBioPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {
    override val incompleteIconResId = R.drawable.ic_maya_builder_bio
    override val incompletePrimaryAction = ActionWithTitle(
        R.string.skip_this
    ) { promptCallbacks.onSkipPressed(prompt) }
    override val incompleteSecondaryAction = ActionWithTitle(
        R.string.come_back_later
    ) { }
    /**
     * This is a getter, so each read builds a new DispatchingAction around the prompt.
     */
    override val incompleteClickAction get() = DispatchingAction(prompt, 3)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // The branch is chosen by currentState; any value other than STATE_TRANSITION or
        // STATE_COMPLETE, including unknown ones, yields the incomplete view.
        return when (currentState) {
            // Transition state
            STATE_TRANSITION -> {
                // Each branch constructs a fresh view, so nothing is reused between calls. The
                // view returned by createView is cast to the matching type and populated before
                // the component is returned.
                val component = ViewComponent(LargeTransitionPromptView(parent.context))
                (ComponentViews.createView(parent, component) as LargeTransitionPromptView).populateFromPrompt(this)
                component
            }
            // Complete state
            STATE_COMPLETE -> {
                val component = ViewComponent(LargeCompletePromptView(parent.context))
                (ComponentViews.createView(parent, component) as LargeCompletePromptView).populateFromPrompt(this)
                component
            }
            else -> {
                val component = ViewComponent(LargeIncompletePromptView(parent.context))
                (ComponentViews.createView(parent, component) as LargeIncompletePromptView).populateFromPrompt(this)
                component
            }
        }
    }
}
