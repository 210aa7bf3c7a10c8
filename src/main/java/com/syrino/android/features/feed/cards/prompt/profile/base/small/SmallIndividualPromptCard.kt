package com.syrino.android.features.feed.cards.prompt.profile.base.small

import android.graphics.Color
import app.actions4.ActionDispatcher
import app.actions5.SwitchAction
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

    /** What a tap on the open card (outside its title) does: the title's action unless the card has its own. */
    open val incompleteClickAction: MNAction get() = incompleteTitleClickListener

    fun onIncompleteRootClicked() = incompleteClickAction.run()

    /** Ends the transition and shows [view] in the normal complete state. */
    fun setToNormalCompleteState(view: SmallCompletePromptView) = SwitchAction(this, view, 6).run()

    override fun onProgressButtonClicked() = ActionDispatcher(this, 27).run()
}
