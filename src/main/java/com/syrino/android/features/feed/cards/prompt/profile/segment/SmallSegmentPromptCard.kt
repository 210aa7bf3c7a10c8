/*
 * Builds the small segment prompt card: getComponentForState creates the small complete or small
 * incomplete view, fills it from this card, and returns its ViewComponent wrapper. Clicks on the
 * incomplete title go to a DispatchingAction bound to this card.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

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

class SmallSegmentPromptCard(
        prompt: PromptData, promptSet: ProfilePromptSetCard
): SmallIndividualPromptCard(prompt, promptSet)
{
    // State 3 shows the complete view, anything else the incomplete view
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
            if (currentState == STATE_COMPLETE) ViewComponent(SmallCompletePromptView(parent.context))
                    .also { (ComponentViews.createView(parent, it) as SmallCompletePromptView).populateFromPrompt(this) }
            else ViewComponent(SmallIncompletePromptView(parent.context))
                    .also { (ComponentViews.createView(parent, it) as SmallIncompletePromptView).populateFromPrompt(this) }

    /**
     * Created once at construction, so every title click reuses the same action instance.
     */
    override val incompleteTitleClickListener: MNAction = DispatchingAction(this, 15)
}
