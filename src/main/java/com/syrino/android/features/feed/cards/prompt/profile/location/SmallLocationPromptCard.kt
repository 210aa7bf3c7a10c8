/*
 * Defines the small location prompt card. Clicking its incomplete title runs a RefreshSpaceAction
 * instead of an action bound to the card. getComponentForState shows the complete view only when
 * getCurrentState() equals STATE_COMPLETE, and the incomplete view in every other state. The
 * chosen view is created through ComponentViews and filled from this card before its component is
 * returned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup

import com.facebook.ComponentViews
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import refresh.RefreshSpaceAction

class SmallLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet) {
    /**
     * Unlike the intro card's title click, this action is not given the card, so it does not refer
     * back to this prompt.
     */
    override val incompleteTitleClickListener: MNAction = RefreshSpaceAction(21)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 3 is the completed prompt
        val component: ViewComponent<*> = if (getCurrentState() == STATE_COMPLETE) {
            ViewComponent(SmallCompletePromptView(parent.context))
        } else {
            ViewComponent(SmallIncompletePromptView(parent.context))
        }
        // The view is populated before the component goes back to the caller. A view of neither
        // small type is left unpopulated.
        when (val view = ComponentViews.createView(parent, component)) {
            is SmallIncompletePromptView -> view.populateFromPrompt(this)
            is SmallCompletePromptView -> view.populateFromPrompt(this)
        }
        return component
    }
}
