/*
 * Defines the large introduction prompt card. It sets the icon and the two buttons used while the
 * prompt is incomplete, and builds the card's view for its current state. getComponentForState
 * picks one of three large prompt views from getCurrentState() and wraps it in a ViewComponent. It
 * then has ComponentViews create the view, fills that view from this card and returns the
 * component.
 */
package com.syrino.android.features.feed.cards.prompt.profile.introduction

import android.view.ViewGroup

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

import app.dispatch6.DispatchingAction
import refresh.RefreshSpaceAction

class LargeIntroPromptCard(
    prompt: PromptData,
    promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet) {

    override val incompleteIconResId = R.drawable.intro
    /**
     * The two incomplete-state buttons are built differently: the primary one is a
     * DispatchingAction that receives this card, and the secondary one is a RefreshSpaceAction
     * that takes no reference to the card.
     */
    override val incompletePrimaryAction = ActionWithTitle(
        R.string.introduce_yourself_button,
        DispatchingAction(this, 7)
    )
    override val incompleteSecondaryAction = ActionWithTitle(
        R.string.i_prefer_not_to_say_button,
        RefreshSpaceAction(20)
    )

    /**
     * Any state other than STATE_TRANSITION or STATE_COMPLETE, including an unexpected value,
     * falls back to the incomplete view.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
        // State 2 shows the transition view, state 3 the completed prompt
        val component: ViewComponent<*> = when (getCurrentState()) {
            STATE_TRANSITION -> ViewComponent(LargeTransitionPromptView(parent.context))
            STATE_COMPLETE -> ViewComponent(LargeCompletePromptView(parent.context))
            else -> ViewComponent(LargeIncompletePromptView(parent.context))
        }
        // Each branch calls the populateFromPrompt of that view type with this card. A created
        // view of any other type is left as it is, and the component is returned either way.
        when (val view = ComponentViews.createView(parent, component)) {
            is LargeIncompletePromptView -> view.populateFromPrompt(this)
            is LargeTransitionPromptView -> view.populateFromPrompt(this)
            is LargeCompletePromptView -> view.populateFromPrompt(this)
        }
        return component
    }
}
