/*
 * The large location prompt. Its primary action opens a location search whose pick is routed to
 * this card. submitLocation then moves the card into transition, which re-renders it with a
 * spinner, and suspends until the member's changes are committed. On success it moves the card to
 * complete and runs the given action. On failure it returns the card to incomplete and shows the
 * error. getComponentForState builds a new view for whichever state the card is in.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.view.ViewGroup
import app.actions5.SwitchAction
import com.facebook.ComponentViews
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete.LargeIncompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil
import invite.handlers.NavigationAction
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** The large location prompt: pick a location, which is then saved to the member's profile. */
class LargeLocationPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) : LargeIndividualPromptCard(prompt, promptSet) {
    /**
     * Pin drawable shown in the open card.
     */
    override val incompleteIconResId = R.drawable.ic_location_pin
    /**
     * A fresh search screen each tap, its onPicked action bound to this card.
     */
    override val incompletePrimaryAction = ActionWithTitle(MNString.fromString("Add location"), MNAction {
        // The picked location is saved by this card, which then shows it complete and closes the picker.
        SearchLocationFragment().apply { onPicked = SwitchAction(this@LargeLocationPromptCard, NavigationAction(4), 10) }.show()
    })
    /**
     * Skip goes to the set's callbacks, which by default remove the card whose prompt is this same
     * object.
     */
    override val incompleteSecondaryAction = ActionWithTitle(R.string.skip_this) { promptCallbacks.onSkipPressed(prompt) }

    /** Saves the member's location (set by the picker), shows the card complete, then runs [action] (SwitchAction 10); a failure shows and keeps the picker open. */
    suspend fun submitLocation(action: MNAction) {
        // Notifies the set first, so every component showing it re-renders this card in its
        // transition view before the save begins.
        goToTransitionState()
        // Suspends until commitChanges calls one of its two callbacks: null on success, the
        // CommandError on failure. If neither is called, the coroutine waits until it is
        // cancelled.
        val error = suspendCancellableCoroutine<CommandError?> { continuation ->
            User.current().commitChanges(FragmentNavigator.subscriptionHandler, { continuation.resume(null) }, { continuation.resume(it) })
        }
        // A failed save returns the card to incomplete and re-renders it before the error is
        // shown; the action does not run.
        if (error != null) return cancelTransitionState().also { DialogUtil.showError(error) }
        // With notify left at true, this re-renders the card in its complete view.
        clearTransitionState()
        // Runs only after a successful save.
        action.run()
    }

    /**
     * State 2 gives the transition view, 3 the complete view, and any other value the incomplete
     * one, each built new on every call.
     */
    override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> = when (currentState) {
        STATE_TRANSITION -> ViewComponent(LargeTransitionPromptView(parent.context)).also { (ComponentViews.createView(parent, it) as LargeTransitionPromptView).populateFromPrompt(this) }
        STATE_COMPLETE -> ViewComponent(LargeCompletePromptView(parent.context)).also { (ComponentViews.createView(parent, it) as LargeCompletePromptView).populateFromPrompt(this) }
        else -> ViewComponent(LargeIncompletePromptView(parent.context)).also { (ComponentViews.createView(parent, it) as LargeIncompletePromptView).populateFromPrompt(this) }
    }
}
