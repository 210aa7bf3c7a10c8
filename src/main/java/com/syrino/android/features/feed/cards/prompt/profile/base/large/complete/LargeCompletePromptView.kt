/*
 * Builds the completed state of a large prompt in a fixed vertical order: image area, title,
 * subtitle, continue button, optional second button. populateFromPrompt fills these from the
 * card's complete-state texts.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import android.content.Context
import android.util.AttributeSet
import com.syrino.android.R
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargePromptView

/** The answered prompt: its completion title and subtitle, continue, and the optional second action. */
class LargeCompletePromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LargePromptView(context, attrs) {

    /**
     * Left empty here; binding exposes it so populators can add the image.
     */
    private val imageArea = android.widget.FrameLayout(context)

    /**
     * Exposes the root and the image area through one binding object.
     */
    val binding = CompleteBinding(this, Binding(imageArea))

    /**
     * The order of the addView calls is the order on screen, top to bottom.
     */
    init {
        addView(imageArea)
        addView(titleView)
        addView(subtitleView)
        addView(primaryButton)
        addView(secondaryButton)
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        titleView.text = card.completeTitle.get(context)
        subtitleView.text = card.completeSubtitle.get(context)
        // Continue calls the card's onProgressButtonClicked, which by default removes the card
        // from its set.
        primaryButton.bind(ActionWithTitle(R.string.continue_with_caps) { card.onProgressButtonClicked() })
        // A null action hides this button.
        secondaryButton.bind(card.completeSecondaryAction)
    }
}
