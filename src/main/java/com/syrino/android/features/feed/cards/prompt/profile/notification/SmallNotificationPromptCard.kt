/*
 * Defines the small email-notification prompt card. It sets the incomplete title text from a
 * string resource, a title click that dispatches through this card, and a SmallTransitionAction
 * built with this card. getComponentForState chooses between only two small views, complete or
 * incomplete, based on getCurrentState(). ComponentViews creates the chosen view, which is filled
 * from this card before the component is returned.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup

import com.facebook.ComponentViews
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete.SmallIncompletePromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import app.dispatch6.DispatchingAction
import transition.SmallTransitionAction

class SmallNotificationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : SmallIndividualPromptCard(prompt, promptSet) {
    override val incompleteTitleText: MNString = MNString.fromStringRes(R.string.email_notifications_prompt_card_title)
    override val incompleteTitleClickListener: MNAction = DispatchingAction(this, 12)
    /**
     * The transition action is built with this card and the value 0, matching the large
     * notification card's TransitionAction arguments.
     */
    override val transitionAction: MNConsumer<MNAction> = SmallTransitionAction(this, 0)

    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // States 2 (transition) and 3 (complete) both show the completed prompt
        val component: ViewComponent<*> = when (getCurrentState()) {
            // Every state other than STATE_TRANSITION and STATE_COMPLETE, including unexpected
            // values, gets the incomplete view.
            STATE_TRANSITION, STATE_COMPLETE -> ViewComponent(SmallCompletePromptView(parent.context))
            else -> ViewComponent(SmallIncompletePromptView(parent.context))
        }
        // Population happens before returning. A view that is neither small prompt type is left
        // unpopulated.
        when (val view = ComponentViews.createView(parent, component)) {
            is SmallIncompletePromptView -> view.populateFromPrompt(this)
            is SmallCompletePromptView -> view.populateFromPrompt(this)
        }
        return component
    }
}
