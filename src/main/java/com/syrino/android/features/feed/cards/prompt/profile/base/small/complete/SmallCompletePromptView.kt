/*
 * Shows the small profile prompt once it is complete, either as a brief transition with a spinner
 * or as the final checked state. Each populateFromPrompt call first configures the shared
 * ProgressButtonViewPopulator: icon size, progress size and a theme-dependent colour. It then
 * branches on card.isTransitionState. In the transition branch the view gives the card an action
 * that moves it to the normal complete state, either through the card's transition action or after
 * a one-second post. The complete branch plays a check-circle animation and wires the title to the
 * card's progress-button click.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.small.complete

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ProfilePromptViewSmallCompleteBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.safePost
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.ui.populators.ProgressButtonViewPopulator

import kotlin.jvm.JvmOverloads

class SmallCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val binding: ProfilePromptViewSmallCompleteBinding
    /**
     * Lazy because it is declared above the init block that assigns binding, so an eager
     * initializer would run before binding exists.
     */
    val buttonPopulator by lazy {
        ProgressButtonViewPopulator(binding.smallBuilderViewsProfilePrompt)
    }

    init {
        binding = ProfilePromptViewSmallCompleteBinding.inflate(LayoutInflater.from(context), this, true)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width constraint from the parent is replaced by the spec from
        // IndividualProfilePromptCard.getWidthMeasureSpec; only the height spec is passed through.
        super.onMeasure(IndividualProfilePromptCard.getWidthMeasureSpec(this), heightMeasureSpec)
    }

    fun populateFromPrompt(card: SmallIndividualPromptCard) {
        // This runs on every populate so both branches start from the same base: progress hidden,
        // sizes set, and a colour chosen by ifDarkLight from the disabled-text pair.
        buttonPopulator.setImageSize(
            R.dimen.profile_prompt_small_complete_icon_size
        ).showProgressBar(false).setProgressBarSize(R.dimen.profile_prompt_small_progress_size)
            .setProgressBarColorId(
                ifDarkLight(
                    R.color.disabled_text_dark,
                    R.color.disabled_text_light
                )
            )
        if (card.isTransitionState) {
            buttonPopulator.showProgressBar(true)
            // The title action is an empty lambda, so tapping continue during the transition does
            // nothing.
            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(R.string.continue_with_caps) { }
            )
            binding.smallBuilderNextPrompt.gone()

            // This view is passed to setToNormalCompleteState; the action runs either through the
            // card's transition action or through the delayed post below.
            val switchAction = MNAction { card.setToNormalCompleteState(this) }

            // Without a transition action, switch on our own after a delay
            val transitionAction: MNConsumer<MNAction>? = card.transitionAction
            if (transitionAction != null) {
                transitionAction.accept(switchAction)
            } else {
                // 1000L is in milliseconds, so without a transition action the switch happens one
                // second after populate.
                binding.root.safePost({ switchAction.run() }, 1000L)
            }
        } else {
            // The completed circle is set only in the animation's end callback, so the final image
            // replaces the animation once it finishes.
            buttonPopulator.setCheckedCircleAnimation()
                    .startImageAnimation { buttonPopulator.setCompletedCheckedCircle() }

            binding.smallBuilderCompleteTextView.setActionWithTitle(
                ActionWithTitle(
                    MNString.fromStringRes(
                        R.string.complete_x_set,
                        card.prompt.itemTypeText
                    )
                ) { card.onProgressButtonClicked() }
            )
            binding.smallBuilderNextPrompt.gone()
        }
    }
}
