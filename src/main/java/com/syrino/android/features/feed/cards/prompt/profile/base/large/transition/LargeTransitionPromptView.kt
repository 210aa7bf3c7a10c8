package com.syrino.android.features.feed.cards.prompt.profile.base.large.transition

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import app.components.callbacks.ComponentBindingProvider
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargePromptView

/**
 * The prompt while its answer is saved: a spinner under the title. The card's transition action
 * decides when to switch to the complete state; without one the switch comes after a second.
 */
class LargeTransitionPromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LargePromptView(context, attrs) {

    val binding = Binding(this)

    init {
        addView(titleView)
        addView(ProgressBar(context))
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        titleView.text = card.incompleteTitle.get(context)
        val switchAction = MNAction { ComponentBindingProvider(card, 21)() }
        val transitionAction = card.transitionAction
        if (transitionAction != null) transitionAction.accept(switchAction)
        else safePost({ switchAction.run() }, 1000L)
    }
}
