/*
 * Shows the small prompt in its incomplete state, forwarding taps to the card and rendering the
 * card's title. After inflation, populateFromPrompt wires the root and the title text to two
 * different card callbacks and applies the card's title colour and HTML text. Width is measured
 * from IndividualProfilePromptCard.getWidthMeasureSpec rather than from the parent's spec.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.incomplete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.syrino.android.databinding.ProfilePromptViewSmallIncompleteBinding
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard

import kotlin.jvm.JvmOverloads

class SmallIncompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding: ProfilePromptViewSmallIncompleteBinding

    init {
        binding = ProfilePromptViewSmallIncompleteBinding.inflate(LayoutInflater.from(context), this, true)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        binding.root.setOnClickListener { card.onIncompleteRootClicked() }
        // The title has its own listener, so a tap on it runs incompleteTitleClickListener, while
        // taps elsewhere on the root go to onIncompleteRootClicked.
        binding.miniBuilderContentTextView.setOnClickListener { card.incompleteTitleClickListener.run() }
        binding.miniBuilderContentTextView.setTextColor(card.incompleteTitleColor)
        // incompleteTitleText is resolved with the text view's own context before it is set as
        // HTML.
        binding.miniBuilderContentTextView.setTextAsHtml(card.incompleteTitleText.get(binding.miniBuilderContentTextView.context), false)
    }
}
