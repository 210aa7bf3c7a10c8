package com.syrino.android.features.feed.cards.prompt.profile.base.small

import android.graphics.Color
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PromptData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView

/** A prompt shown as a one-line card: a clickable title, then a completed check. */
abstract class SmallIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    open val incompleteTitleText: MNString get() = MNString.fromString(prompt.title)

    val incompleteTitleColor: Int get() = ifDarkLight(Color.WHITE, Color.BLACK)

    abstract val incompleteTitleClickListener: MNAction

    fun onIncompleteRootClicked() = incompleteTitleClickListener.run()

    /** Ends the transition and shows [view] in the normal complete state. */
    fun setToNormalCompleteState(view: SmallCompletePromptView) {
        clearTransitionState(false)
        view.populateFromPrompt(this)
    }
}
