/*
 * Defines the large email-notification prompt card. It sets the icon, title, subtitle and two
 * buttons for the incomplete state, along with a transition action. getComponentForState maps
 * getCurrentState() onto the transition, complete or incomplete large view. It has ComponentViews
 * create that view, fills it from this card and returns the wrapping component. The primary button
 * dispatches through this card, while the secondary one is a RefreshSpaceAction with no link to
 * the card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.notification

import android.view.ViewGroup

import com.facebook.ComponentViews
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

import app.dispatch6.DispatchingAction
import refresh.RefreshSpaceAction
import transition.TransitionAction

class LargeNotificationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    LargeIndividualPromptCard(prompt, promptSet) {

    override val incompleteIconResId: Int = R.drawable.ic_notification_large
    /**
     * Title and subtitle are resolved from string resources through MNString.fromStringRes rather
     * than held as literal text.
     */
    override val incompleteTitle: MNString = MNString.fromStringRes(R.string.email_notifications_prompt_card_title)
    override val incompleteSubtitle: MNString = MNString.fromStringRes(R.string.email_notifications_prompt_card_subtitle)
    override val incompletePrimaryAction = ActionWithTitle(
        R.string.email_notifications_prompt_primary_button,
        DispatchingAction(this, 11)
    )
    override val incompleteSecondaryAction = ActionWithTitle(
        R.string.email_notifications_prompt_secondary_button,
        RefreshSpaceAction(22)
    )
    /**
     * Besides the incomplete-state buttons, this card also supplies a transition action, which is
     * built with this card and the value 0.
     */
    override val transitionAction: MNConsumer<MNAction> = TransitionAction(this, 0)

    /**
     * Any state other than STATE_TRANSITION or STATE_COMPLETE, including an unexpected value,
     * falls back to the incomplete view with the icon, texts and buttons above.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 2 shows the transition view, state 3 the completed prompt
        val component: ViewComponent<*> = when (getCurrentState()) {
            STATE_TRANSITION -> ViewComponent(LargeTransitionPromptView(parent.context))
            STATE_COMPLETE -> ViewComponent(LargeCompletePromptView(parent.context))
            else -> ViewComponent(LargeIncompletePromptView(parent.context))
        }
        // Each branch calls the populateFromPrompt of the matched view type. A created view of
        // another type is left as created, and the component is returned regardless.
        when (val view = ComponentViews.createView(parent, component)) {
            is LargeIncompletePromptView -> view.populateFromPrompt(this)
            is LargeTransitionPromptView -> view.populateFromPrompt(this)
            is LargeCompletePromptView -> view.populateFromPrompt(this)
        }
        return component
    }
}
