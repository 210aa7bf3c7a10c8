/*
 * Builds a large segment prompt card whose icon, labels and actions switch between a display-field
 * mode and a segment mode by a feature flag on the current network. Icon and actions are fixed at
 * construction, but the complete title and subtitle are recomputed on each read. The subtitle also
 * depends on whether the suggested-members model has any source data.
 */
package com.syrino.android.features.feed.cards.prompt.profile.segment

import android.view.ViewGroup
import com.facebook.ComponentViews
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.SwitchedConsumer
import actions.RefreshSpaceAction
import prompts.PromptAction
import prompts.loadSuggestedMembers

class LargeSegmentPromptCard(
    prompt: PromptData, promptSet: ProfilePromptSetCard
) : LargeIndividualPromptCard(prompt, promptSet)
{
    /**
     * A getter with no backing field, so every read queries Network.current() again, and reads at
     * different times can see different values.
     */
    val isDisplayField: Boolean get () = Network.current()
        .isFeatureFlagEnabled(TransitionalFeatureFlag.SHOW_PRIMARY_CUSTOM_FIELD)

    // The feature flag is read once, when the card is created
    override val incompleteIconResId: Int =
            if (isDisplayField) R.drawable.ic_prompt_custom_field else R.drawable.ic_prompt_segment

    /**
     * Evaluated once at construction, so the title and action stay with the mode in force then,
     * even if the flag changes later.
     */
    override val incompletePrimaryAction: ActionWithTitle =
            if (isDisplayField) ActionWithTitle(R.string.add_display_field, RefreshSpaceAction(23))
            else ActionWithTitle(R.string.add_segment, PromptAction(this, 0))
    override val incompleteSecondaryAction: ActionWithTitle =
            ActionWithTitle(R.string.hide_this, RefreshSpaceAction(24))

    /**
     * Holds the suggested members for the complete state; its isSourceEmpty value chooses between
     * the empty and non-empty subtitles below.
     */
    override val completeSuggestedMembersModel: IndexablePageableModel<Avatar> = object : ListIndexablePageableModel<Avatar>() {
        // Inside the object expression, this is the model itself, so the loader gets the model
        // rather than the card.
        override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy(loadSuggestedMembers(this, null))
        override val previousPageLoadStrategy: PageLoadStrategy? = null

        // Runs the base clear first, then clears the next-page strategy, so both are cleared
        // together.
        override fun clear() {
            super.clear()
            nextPageLoadStrategy.clear()
        }
    }

    /**
     * Display-field mode shows the title of the network's primary custom field as a literal
     * string, while segment mode uses a fixed resource.
     */
    override val completeTitle: MNString
        get() = if (isDisplayField) MNString.fromString(Network.current().primaryCustomField.title)
                else MNString.fromStringRes(R.string.segment_prompt_complete_title)

    /**
     * Example: with the flag on and no suggested members, this gives
     * prompt.completionEmptySubtitle; with the flag off and members present, it gives
     * segment_prompt_complete_subtitle.
     */
    override val completeSubtitle: MNString
        get() = if (isDisplayField) {
                     if (completeSuggestedMembersModel.isSourceEmpty) prompt.completionEmptySubtitle.toMNString()
                     else prompt.completionSubtitle.toMNString()
                } else {
                    val subtitleRes = if (completeSuggestedMembersModel.isSourceEmpty) R.string.segment_prompt_complete_subtitle_empty
                                      else R.string.segment_prompt_complete_subtitle
                    MNString.fromStringRes(subtitleRes)
                }

    /**
     * Fixed at construction: display-field mode offers done, segment mode offers change_selection,
     * each as a PromptAction on this card with its own code.
     */
    override val completeSecondaryAction: ActionWithTitle =
            if (isDisplayField) ActionWithTitle(R.string.done, PromptAction(this, 1))
            else ActionWithTitle(R.string.change_selection, PromptAction(this, 2))

    // State 2 shows the transition view, 3 the complete view, anything else the incomplete view
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> =
            when (currentState)
            {
                // The cast expects ComponentViews.createView to return the view just built for this branch. Any other
                // type throws ClassCastException.
                STATE_TRANSITION -> ViewComponent(LargeTransitionPromptView(parent.context))
                        .also { (ComponentViews.createView(parent, it) as LargeTransitionPromptView).populateFromPrompt(this) }

                // Each branch creates a new view, wraps it, passes the wrapper to
                // ComponentViews.createView, and fills the returned view from this card.
                STATE_COMPLETE -> ViewComponent(LargeCompletePromptView(parent.context))
                        .also { (ComponentViews.createView(parent, it) as LargeCompletePromptView).populateFromPrompt(this) }

                else -> ViewComponent(LargeIncompletePromptView(parent.context))
                        .also { (ComponentViews.createView(parent, it) as LargeIncompletePromptView).populateFromPrompt(this) }
            }

    /**
     * A getter, so every read builds a new SwitchedConsumer bound to this card.
     */
    override val transitionAction: MNConsumer<MNAction> get() = SwitchedConsumer(this, 29) as MNConsumer<MNAction>
}
