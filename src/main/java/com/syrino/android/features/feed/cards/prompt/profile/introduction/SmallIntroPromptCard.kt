/*
 * Defines the small introduction prompt card. Clicking its incomplete title dispatches an action
 * that receives this card. getComponentForState has only two outcomes: the complete view when
 * getCurrentState() equals STATE_COMPLETE, and the incomplete view otherwise. This means
 * STATE_TRANSITION also shows the incomplete view here. The chosen view is created through
 * ComponentViews and filled from this card before its component is returned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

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

import app.dispatch6.DispatchingAction

class SmallIntroPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet) {
    override val incompleteTitleClickListener: MNAction = DispatchingAction(this, 8)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 3 is the completed prompt
        val component: ViewComponent<*> = if (getCurrentState() == STATE_COMPLETE) {
            ViewComponent(SmallCompletePromptView(parent.context))
        } else {
            ViewComponent(SmallIncompletePromptView(parent.context))
        }
        // The view is filled with this card's data before the method returns. A view that matches
        // neither small prompt type is not populated.
        when (val view = ComponentViews.createView(parent, component)) {
            is SmallIncompletePromptView -> view.populateFromPrompt(this)
            is SmallCompletePromptView -> view.populateFromPrompt(this)
        }
        return component
    }

}
