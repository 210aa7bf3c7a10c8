/*
 * Base of the large prompt cards. It supplies the texts and actions that the incomplete and
 * complete views read when populated. Subclasses must give the icon and both open-state actions.
 * Titles and subtitles default to the prompt's own fields, read again on each access.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptCard

/** A prompt shown as a full card: icon, title, subtitle and two actions; then a completed card. */
abstract class LargeIndividualPromptCard(prompt: PromptData, promptSet: ProfilePromptSetCard) :
    IndividualProfilePromptCard(prompt, promptSet) {

    /**
     * Drawable shown by the incomplete view's icon.
     */
    abstract val incompleteIconResId: Int
    /**
     * A getter, so each read takes the prompt's title as it is at that moment.
     */
    open val incompleteTitle: MNString get() = MNString.fromString(prompt.title)
    open val incompleteSubtitle: MNString get() = MNString.fromString(prompt.subtitle)
    /**
     * Bound to the incomplete view's first button.
     */
    abstract val incompletePrimaryAction: ActionWithTitle
    /**
     * Bound to the second button; the incomplete view also reports a skip after running it.
     */
    abstract val incompleteSecondaryAction: ActionWithTitle
    /** What a tap on the open card itself does, if anything. */
    open val incompleteClickAction: MNAction? get() = null

    /**
     * The string resource filled with the prompt's item-type text.
     */
    open val completeTitle: MNString get() = MNString.fromStringRes(R.string.complete_x_set, prompt.itemTypeText)
    open val completeSubtitle: MNString get() = MNString.fromString(prompt.completionSubtitle)
    /**
     * Null by default, which hides the complete view's second button.
     */
    open val completeSecondaryAction: ActionWithTitle? = null
    /**
     * No suggested members unless a subclass supplies a model.
     */
    open val completeSuggestedMembersModel: IndexablePageableModel<Avatar>? = null
}
