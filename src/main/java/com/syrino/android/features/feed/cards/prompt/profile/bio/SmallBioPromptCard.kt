/*
 * Defines the small bio prompt card, which has only two views. It uses the complete view when
 * currentState is STATE_COMPLETE and the incomplete view for every other state, including
 * transition. Tapping the incomplete title reports a skip of this prompt through promptCallbacks.
 */
package com.syrino.android.features.feed.cards.prompt.profile.bio

import android.view.ViewGroup

import app.dispatch6.DispatchingAction
import com.facebook.ComponentViews
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

class SmallBioPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : SmallIndividualPromptCard(prompt, promptSet) {
    override val incompleteTitleClickListener: MNAction = MNAction { promptCallbacks.onSkipPressed(this.prompt) }
    /**
     * This is a getter, so each read builds a new DispatchingAction, here around this card rather
     * than around the prompt.
     */
    override val incompleteClickAction get() = DispatchingAction(this, 4)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // 3 is the complete state
        return if (currentState == STATE_COMPLETE) {
            // The view is built fresh on each call and populated with this card;
            // SmallCompletePromptView itself chooses between its transition and checked looks from
            // the card's isTransitionState.
            val component = ViewComponent(SmallCompletePromptView(parent.context))
            (ComponentViews.createView(parent, component) as SmallCompletePromptView).populateFromPrompt(this)
            component
        } else {
            val component = ViewComponent(SmallIncompletePromptView(parent.context))
            (ComponentViews.createView(parent, component) as SmallIncompletePromptView).populateFromPrompt(this)
            component
        }
    }
}
