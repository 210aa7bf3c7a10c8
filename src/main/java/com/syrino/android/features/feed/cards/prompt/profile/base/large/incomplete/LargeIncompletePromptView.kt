package com.syrino.android.features.feed.cards.prompt.profile.base.large.incomplete

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargePromptView

/** The open prompt: its icon, title, subtitle and the two actions. */
class LargeIncompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LargePromptView(context, attrs) {
    private val iconView = ImageView(context)

    init {
        addView(iconView)
        addView(titleView)
        addView(subtitleView)
        addView(primaryButton)
        addView(secondaryButton)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        iconView.setImageResource(card.incompleteIconResId)
        titleView.text = card.incompleteTitle.get(context)
        subtitleView.text = card.incompleteSubtitle.get(context)
        primaryButton.bind(card.incompletePrimaryAction)
        secondaryButton.bind(card.incompleteSecondaryAction)
        // A declined prompt leaves the set as a skipped one does (its own action only logs).
        secondaryButton.setOnClickListener { card.incompleteSecondaryAction.action?.run(); card.promptCallbacks.onSkipPressed(card.prompt) }
        setOnClickListener { card.incompleteClickAction?.run() }
    }
}
